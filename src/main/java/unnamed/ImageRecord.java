/*
 * Validated pair of an Image and a String key, taken from a Vector holding the image at index 0
 * and the key at index 1.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageRecord {

	private Image image;
	private String key;	
	
	public ImageRecord(Vector v) {
		
		image = null;
		key = null;
		
		try {
			image = (Image)v.elementAt(0);
			key = (String)v.elementAt(1);
		}
		catch(Exception e) {
			// A short Vector or a wrong element type both become IllegalArgumentException, which
			// LoaderThread catches to report a null record.
			throw new IllegalArgumentException();
		}
		
		if(image == null || image.getWidth() == 0 || image.getHeight() == 0 || key == null) {
			throw new IllegalArgumentException();
		}
	}
	
	public final Image getImage() {
		return image;
	}
	
	public final String getKey() {
		return key;
	}
	
}
