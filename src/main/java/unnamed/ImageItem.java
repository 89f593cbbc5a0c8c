package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows an image centred in its bounds, which start at the image's size.
 */
public class ImageItem extends TouchItem {

	/**
	 * A full screen item fills its bounds black first, so nothing beneath shows through it.
	 */
	protected boolean fullScreen;
	private Image image;
	private int imageX;
	private int imageY;

	public ImageItem(Image image) {
		this(image,null);
	}

	public ImageItem(Image image,boolean fullScreen) {
		this(image,null);
		this.fullScreen = fullScreen;
	}

	public ImageItem(Image image,TouchListener listener) {
		super(listener);
		setSize(image.getWidth(),image.getHeight());
		setImage(image);
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		refresh();
	}

	/**
	 * Centres the image in the current bounds.
	 */
	public void refresh() {
		imageX = x + (width - image.getWidth()) / 2;
		imageY = y + (height - image.getHeight()) / 2;
	}

	public void paint(Graphics gr) {
		if(fullScreen) {
			gr.setColor(0);
			gr.fillRect(x,y,width,height);
		}

		gr.drawImage(image,imageX,imageY,Graphics.TOP | Graphics.LEFT);
	}

}
