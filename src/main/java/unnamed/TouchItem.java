package unnamed;

/**
 * An invisible zone of the screen that reports touches to its listener.
 */
public class TouchItem extends PaintRegion {

	protected final TouchListener listener;
	private int layer;
	private boolean enabled;
	private boolean visible;

	/**
	 * An item without a listener takes no touches.
	 */
	public TouchItem(TouchListener listener) {
		this.listener = listener;
		enabled = true;
		visible = true;
	}

	/**
	 * Where items overlap, a touch goes to the one with the highest layer.
	 */
	public void setLayer(int layer) {
		this.layer = layer;
	}

	final int getLayer() {
		return layer;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	final boolean contains(int px,int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	void press() {
		listener.onPress(this);
	}

	/**
	 * A release inside the item makes it a tap.
	 */
	void release(boolean inside) {
		listener.onRelease(this);

		if(inside) {
			tap();
		}
	}

	void tap() {
		listener.onAction(this);
	}

}
