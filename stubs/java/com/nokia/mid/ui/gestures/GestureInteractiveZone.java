/*
 * Stand-in for the Nokia UI API's class of the same name, which the phone provides: a zone that
 * takes the gestures of a mask.
 */
package com.nokia.mid.ui.gestures;

public class GestureInteractiveZone {

    /** Gesture type of a drag. */
    public static final int GESTURE_DRAG = 0x4;

    /** Gesture type of a flick. */
    public static final int GESTURE_FLICK = 0x10;

    /** The gestures that the zone takes, as a mask of gesture types. */
    private final int gestures;

    /**
     * Constructs a zone for the given gestures.
     *
     * @param gestures
     *            Mask of gesture types.
     */
    public GestureInteractiveZone(int gestures) {
        this.gestures = gestures;
    }
}
