package com.obnerex.sonicgrenade;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MidletHost;

/**
 * MIDlet main entry class.
 * 
 */
public class Main extends MIDlet implements MidletHost {

    /** Main screen instance. */
    private MainScreen mainScreen = null;

    /**
     * Called when the MIDlet is started.
     * 
     */
    public void startApp() {

        // If we haven't started, set up main screen
        if (mainScreen == null) {
            // startApp also runs on resume after a pause; the null check stops a second screen
            // being built and shown.
            mainScreen = new MainScreen(this);
            Display.getDisplay(this).setCurrent(mainScreen);
        }
    }

    /**
     * Called when MIDlet is paused.
     * 
     */
    public void pauseApp() {
        // Not implemented
    }

    /**
     * Called to terminate the MIDlet.
     * 
     */
    public void destroyApp(boolean unconditional) {
        // Not implemented
    }

    /**
     * Gets the MIDlet instance.
     * 
     * @return MIDlet instance.
     */
    public MIDlet getInstance() {
        return this;
    }
    
    /** Closes the application. */
    public void exit() {
    	// destroyApp is called by hand because notifyDestroyed only tells the platform the MIDlet
    	// has ended and does not call destroyApp.
    	destroyApp(true);
        notifyDestroyed();
    }
}
