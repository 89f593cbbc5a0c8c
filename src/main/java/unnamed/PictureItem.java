package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A picture that can be tapped, and that can slide up into view.
 */
public final class PictureItem extends ImageItem {

	private final BaseScreen screen;

	public PictureItem(BaseScreen screen,Image image,TouchListener listener) {
		super(image,listener);
		this.screen = screen;
	}

	/**
	 * Keeps the picture between top and bottom, and slides it from where it stands up to top, a few
	 * pixels every 50 ms.
	 */
	public void setYRange(final int top,int bottom) {
		setY(Math.max(top,Math.min(y,bottom)));

		new Thread() {
			public void run() {
				while(y > top) {
					setY(Math.max(top,y - 3));
					refresh();
					screen.repaint();

					try {
						Thread.sleep(50);
					}
					catch(InterruptedException e) {
						return;
					}
				}
			}
		}.start();
	}

}
