/*
 * Stand-in for the Nokia UI API's class of the same name, which the phone provides: a zone that
 * takes the gestures of a mask.
 */
package com.nokia.mid.ui.gestures;

public class GestureInteractiveZone {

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
