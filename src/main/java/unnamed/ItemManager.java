package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the items of a screen and hands touches to them.
 */
public final class ItemManager {

	// Paint order: the order of adding, later on top.
	private final Vector items;
	// Touch order: highest layer first, the later added first on a tie.
	private Vector touchOrder;
	private int width;
	private int height;
	private TouchItem pressed;

	public ItemManager() {
		items = new Vector();
		touchOrder = new Vector();
	}

	/**
	 * The item takes touches once refresh has sorted it in.
	 */
	public void add(TouchItem item) {
		items.addElement(item);
	}

	/**
	 * Sets the area that is cleared before painting.
	 */
	public void setSize(int width,int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Sorts the items again by layer, after layers have changed.
	 */
	public void refresh() {
		// A new vector, so that a touch meanwhile still finds the old order whole.
		Vector order = new Vector();

		for(int i = 0; i < items.size(); i++) {
			TouchItem item = (TouchItem)items.elementAt(i);
			int j = 0;

			while(j < order.size() && ((TouchItem)order.elementAt(j)).getLayer() > item.getLayer()) {
				j++;
			}

			order.insertElementAt(item,j);
		}

		touchOrder = order;
	}

	public void paint(Graphics gr) {
		gr.setColor(0);
		gr.fillRect(0,0,width,height);

		for(int i = 0; i < items.size(); i++) {
			TouchItem item = (TouchItem)items.elementAt(i);

			if(item.isVisible()) {
				item.paint(gr);
			}
		}
	}

	public void pointerPressed(int x,int y) {
		Vector order = touchOrder;
		pressed = null;

		for(int i = 0; i < order.size() && pressed == null; i++) {
			TouchItem item = (TouchItem)order.elementAt(i);

			if(item.listener != null && item.isVisible() && item.isEnabled() && item.contains(x,y)) {
				pressed = item;
			}
		}

		if(pressed != null) {
			pressed.press();
		}
	}

	public void pointerReleased(int x,int y) {
		if(pressed != null) {
			TouchItem item = pressed;
			pressed = null;
			item.release(item.contains(x,y));
		}
	}

}
