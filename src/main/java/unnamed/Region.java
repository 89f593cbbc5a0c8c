package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A rectangle of the screen that paints itself.
 */
public abstract class Region {

	protected int x;
	protected int y;
	protected int width;
	protected int height;

	public Region() {}

	public Region(int x,int y,int width,int height) {
		setBounds(x,y,width,height);
	}

	public void setBounds(int x,int y,int width,int height) {
		setPosition(x,y);
		setSize(width,height);
	}

	public void setPosition(int x,int y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(int width,int height) {
		this.width = width;
		this.height = height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public abstract void paint(Graphics gr);

	/**
	 * Recomputes what a subclass derives from its bounds; a plain region derives nothing.
	 */
	public void refresh() {}

}
