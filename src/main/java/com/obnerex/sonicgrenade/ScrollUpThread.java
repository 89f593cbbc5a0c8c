package com.obnerex.sonicgrenade;

/**
 * Scroll Up Thread.
 * 
 */
final class ScrollUpThread extends Thread {

    /** Screen this thread is running on. */
    private final MainScreen screen;

    /** Boolean to check when the thread is running. */
    private boolean running;

    /**
     * Constructs a new Thread to scroll the text up.
     * 
     * @param s
     *            Screen on which to scroll text up.
     */
    ScrollUpThread(MainScreen s) {
        screen = s;
        running = true;
    }

    /**
     * Start the scroll up thread.
     */
    public final void run() {
        // This runs until MainScreen clears scrolling on release. Each 50 ms step moves the text
        // up 5 pixels, which is 100 pixels per second.
        while (running && screen.isScrolling()) {
            try {
                screen.getAboutView().scrollTo(screen.getAboutView().getTextY() - 5);
                screen.repaintCanvas(screen.getCanvasGraphics());
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                // An interrupt also ends the loop.
                running = false;
            }
        }
    }
}
