/*
 * Stand-in for the Nokia UI API's interface of the same name, which the phone provides: it receives
 * each frame of a FrameAnimator.
 */
package com.nokia.mid.ui.frameanimator;

public interface FrameAnimatorListener {

    /**
     * Receives the position of one frame.
     *
     * @param animator
     *            Animator of the frame.
     * @param x
     *            X coordinate.
     * @param y
     *            Y coordinate.
     * @param delta
     *            Distance moved since the last frame.
     * @param deltaX
     *            X distance moved since the last frame.
     * @param deltaY
     *            Y distance moved since the last frame.
     * @param lastFrame
     *            True for the last frame of a movement.
     */
    void animate(FrameAnimator animator, int x, int y, short delta, short deltaX, short deltaY, boolean lastFrame);
}
