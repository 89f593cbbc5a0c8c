package unnamed;

import javax.microedition.lcdui.Graphics;

public class PaintRegion extends Region {

	public PaintRegion() {
		super();
	}
	
	// x and y are ignored; the region always starts at the origin
	public PaintRegion(int x,int y,int width,int height) {
		super(0,0,width,height);
	}
	
	/**
	 * Empty, so painting this region draws nothing.
	 */
	public void paint(Graphics gr) {}

}
