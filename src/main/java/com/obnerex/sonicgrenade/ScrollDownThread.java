package com.obnerex.sonicgrenade;

/**
 * Scroll Down Thread.
 * 
 */
final class ScrollDownThread extends Thread {

    /** Screen this thread is running on. */
    private final MainScreen screen;

    /** Boolean to check when the thread is running. */
    private boolean running;

    /**
     * Constructs a new Thread to scroll the text down.
     * 
     * @param s
     *            Screen on which to scroll text down.
     */
    ScrollDownThread(MainScreen s) {
        screen = s;
        running = true;
    }

    /**
     * Start the scroll down thread.
     */
    public final void run() {
        // This is the same loop with textY raised by 5 per step. Because scrollTo caps textY at
        // 42, holding at the top only repaints.
        while (running && screen.isScrolling()) {
            screen.getAboutView().scrollTo(screen.getAboutView().getTextY() + 5);
            screen.repaintCanvas(screen.getCanvasGraphics());

            try {
                Thread.sleep(50);
                System.out.println("Thread still active pressed");
            } catch (InterruptedException e) {
                // An interrupt ends the loop.
                running = false;
            }
        }
        System.out.println("exit thread");
    }
}
