/*
 * Stand-in for the Nokia UI API's class of the same name, which the phone provides: it moves a
 * position by drags and by kinetic scrolls, and hands each frame to its listener.
 */
package com.nokia.mid.ui.frameanimator;

public class FrameAnimator {

    /** Direction of a kinetic scroll that moves only y. */
    public static final int FRAME_ANIMATOR_VERTICAL = 2;

    /** Medium friction of a kinetic scroll. */
    public static final int FRAME_ANIMATOR_FRICTION_MEDIUM = 1;

    /** Slowing of a kinetic scroll for low, medium and high friction, in pixels per second squared. */
    private static final int[] FRICTION = { 500, 1000, 2000 };

    /** Current position. */
    private int x;

    /** Current position. */
    private int y;

    /** Time of one frame in milliseconds. */
    private int frameTime;

    /** Highest speed in pixels per second. */
    private int maxSpeed;

    /** Listener of the frames. */
    private FrameAnimatorListener listener;

    /** Thread of the running kinetic scroll, or null. */
    private Thread scroll;

    /**
     * Registers the start position and the listener.
     *
     * @param x
     *            Start X coordinate.
     * @param y
     *            Start Y coordinate.
     * @param maxFps
     *            Highest frame rate, or 0 for 30.
     * @param maxPps
     *            Highest speed in pixels per second, or 0 for 2000.
     * @param listener
     *            Listener of the frames.
     */
    public void register(int x, int y, short maxFps, short maxPps, FrameAnimatorListener listener) {
        this.x = x;
        this.y = y;
        frameTime = 1000 / (maxFps > 0 ? maxFps : 30);
        maxSpeed = maxPps > 0 ? maxPps : 2000;
        this.listener = listener;
    }

    /**
     * Stops a running scroll and moves to the given position in one frame.
     *
     * @param x
     *            X coordinate.
     * @param y
     *            Y coordinate.
     */
    public synchronized void drag(int x, int y) {
        scroll = null;
        move(x, y, true);
    }

    /**
     * Stops a running scroll and starts a new one that slows until it stops.
     *
     * @param speed
     *            Start speed in pixels per second.
     * @param direction
     *            1 moves only x, 2 only y, anything else both.
     * @param friction
     *            0 low, 1 medium, 2 high.
     * @param angle
     *            Direction of the movement in radians, in screen coordinates.
     */
    public synchronized void kineticScroll(int speed, int direction, int friction, float angle) {
        final double stepX = direction == 2 ? 0 : Math.cos(angle) * frameTime / 1000;
        final double stepY = direction == 1 ? 0 : Math.sin(angle) * frameTime / 1000;
        final double slowing = FRICTION[friction] * frameTime / 1000.0;
        final double startSpeed = Math.min(speed, maxSpeed);

        scroll = new Thread() {
            public void run() {
                double fx = x;
                double fy = y;

                for (double v = startSpeed - slowing; v > 0; v -= slowing) {
                    try {
                        Thread.sleep(frameTime);
                    } catch (InterruptedException e) {
                        return;
                    }

                    fx += v * stepX;
                    fy += v * stepY;

                    synchronized (FrameAnimator.this) {
                        if (scroll != this) {
                            return;
                        }

                        move((int) fx, (int) fy, v <= slowing);
                    }
                }
            }
        };
        scroll.start();
    }

    /**
     * Moves to the position and hands the frame to the listener.
     *
     * @param newX
     *            X coordinate.
     * @param newY
     *            Y coordinate.
     * @param lastFrame
     *            True for the last frame.
     */
    private void move(int newX, int newY, boolean lastFrame) {
        short deltaX = (short) (newX - x);
        short deltaY = (short) (newY - y);
        x = newX;
        y = newY;
        listener.animate(this, x, y, (short) Math.sqrt(deltaX * deltaX + deltaY * deltaY), deltaX, deltaY, lastFrame);
    }
}
