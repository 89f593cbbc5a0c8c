package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads each resource image once and hands back the same image after.
 */
public final class ImageCache {

	private static ImageCache instance;
	private final Hashtable images;

	private ImageCache() {
		images = new Hashtable();
	}

	public static synchronized ImageCache getInstance() {
		if(instance == null) {
			instance = new ImageCache();
		}

		return instance;
	}

	/**
	 * A missing or broken resource raises IllegalArgumentException.
	 */
	public synchronized Image getImage(String name) {
		Image image = (Image)images.get(name);

		if(image == null) {
			try {
				image = Image.createImage(name);
			}
			catch(IOException e) {
				throw new IllegalArgumentException(name);
			}

			images.put(name,image);
		}

		return image;
	}

}
