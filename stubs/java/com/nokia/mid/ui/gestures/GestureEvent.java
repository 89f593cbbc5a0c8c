/*
 * Stand-in for the Nokia UI API's interface of the same name, which the phone provides: one
 * gesture, as the platform recognised it.
 */
package com.nokia.mid.ui.gestures;

public interface GestureEvent {

    /**
     * Gets the gesture type, such as GestureInteractiveZone.GESTURE_DRAG.
     *
     * @return Gesture type.
     */
    int getType();

    /**
     * Gets how far a drag moved down.
     *
     * @return Distance in pixels.
     */
    int getDragDistanceY();

    /**
     * Gets the speed of a flick.
     *
     * @return Speed in pixels per second.
     */
    int getFlickSpeed();

    /**
     * Gets the direction of a flick.
     *
     * @return Angle in radians, in screen coordinates.
     */
    float getFlickDirection();
}
