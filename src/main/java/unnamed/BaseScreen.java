package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A full screen canvas whose items are painted and touched through an item manager.
 */
public abstract class BaseScreen extends GameCanvas {

	protected final MidletHost host;
	protected final ItemManager itemManager;

	/**
	 * Builds the layout before a subclass's constructor goes on.
	 */
	public BaseScreen(MidletHost host) {
		super(false);
		setFullScreenMode(true);
		this.host = host;
		itemManager = new ItemManager();
		buildLayout();
	}

	/**
	 * Creates and adds the items once, then lays them out.
	 */
	protected abstract void buildLayout();

	/**
	 * Places the items for the given size.
	 */
	protected abstract void layout(int w,int h);

	protected boolean isPortrait() {
		return getWidth() < getHeight();
	}

	/**
	 * Paints the items into the canvas's buffer and flushes it to the display.
	 */
	protected void render(Graphics gr) {
		itemManager.paint(gr);
		flushGraphics();
	}

	public void paint(Graphics gr) {
		itemManager.paint(gr);
	}

	protected void sizeChanged(int w,int h) {
		layout(w,h);
	}

	protected void pointerPressed(int x,int y) {
		itemManager.pointerPressed(x,y);
		render(getGraphics());
	}

	protected void pointerReleased(int x,int y) {
		itemManager.pointerReleased(x,y);
		render(getGraphics());
	}

}
