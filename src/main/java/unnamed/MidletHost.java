package unnamed;

import javax.microedition.midlet.MIDlet;

public interface MidletHost {

	/**
	 * Gives the MIDlet that hosts the screens.
	 */
	MIDlet getInstance();

	/**
	 * Ends the MIDlet.
	 */
	void exit();

}
