package com.obnerex.sonicgrenade;

import com.nokia.mid.ui.frameanimator.FrameAnimator;
import com.nokia.mid.ui.frameanimator.FrameAnimatorListener;

/**
 * Animation Listener for the AboutView class.
 * 
 */
final class AnimationListener implements FrameAnimatorListener {

    /** The MainScreen on which this is running. */
    private final MainScreen screen;

    /**
     * Constructs new AnimationListener for MainScreen.
     * 
     * @param s
     *            The MainScreen on which to do the animation.
     */
    AnimationListener(MainScreen s) {
        // The animator's y is used directly as the about view's textY.
        screen = s;
    }

    /**
     * Move the text at a steady pace.
     * 
     * This is included for kinetic scrolling
     * 
     * @param fa
     *            The FrameAnimator object for which the listener is registered.
     * @param x
     *            The X coordinate of the animated object.
     * @param y
     *            The Y coordinate of the animated object.
     * @param delta
     *            The distance moved since the last frame.
     * @param deltaX
     *            The X distance moved since the last frame.
     * @param deltaY
     *            The Y distance moved since the last frame.
     * @param lastFrame
     *            True for the last frame of the movement.
     */
    public final void animate(FrameAnimator fa, int x, int y, short delta, short deltaX, short deltaY, boolean lastFrame) {
        // Only y is used. The animator is registered at 0,0 and dragged on y only. scrollTo clamps
        // the value, so the animator can run past either end without moving the text out of range.
        screen.getAboutView().scrollTo(y);
        // This paints at once with the canvas graphics instead of waiting for a repaint.
        screen.repaintCanvas(screen.getCanvasGraphics());
    }
}
