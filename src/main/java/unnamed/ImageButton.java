package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A button that shows its highlighted image while pressed. In switch mode each tap flips its state
 * between 0 and 1, and it stays highlighted while the state is 1.
 */
public class ImageButton extends ImageItem {

	private final Image normal;
	private final Image highlighted;
	private boolean switchMode;
	private int state;

	public ImageButton(Image normal,Image highlighted,TouchListener listener) {
		super(normal,listener);
		this.normal = normal;
		this.highlighted = highlighted;
	}

	public void setSwitchMode(boolean switchMode) {
		this.switchMode = switchMode;
	}

	void press() {
		setImage(highlighted);
		super.press();
	}

	void release(boolean inside) {
		super.release(inside);
		setImage(state == 1 ? highlighted : normal);
	}

	/**
	 * A switch reports its new state instead of an action.
	 */
	void tap() {
		if(switchMode) {
			state = 1 - state;
			listener.onSwitchChanged(this,state);
		}
		else {
			super.tap();
		}
	}

}
