/*
 * Stand-in for the Nokia UI API's interface of the same name, which the phone provides: it
 * receives the gestures of a registered container.
 */
package com.nokia.mid.ui.gestures;

public interface GestureListener {

    /**
     * Receives a gesture made in a zone of the container.
     *
     * @param container
     *            Container the zone is registered for.
     * @param zone
     *            Zone of the gesture.
     * @param event
     *            The gesture.
     */
    void gestureAction(Object container, GestureInteractiveZone zone, GestureEvent event);
}
