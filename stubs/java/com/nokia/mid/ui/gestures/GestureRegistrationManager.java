/*
 * Stand-in for the Nokia UI API's class of the same name, which the phone provides. It keeps the
 * zone and the listener of each container; on a phone the platform then delivers gestures to that
 * listener, while here nothing recognises gestures and only a caller of the listener delivers them.
 */
package com.nokia.mid.ui.gestures;

import java.util.Hashtable;

public class GestureRegistrationManager {

    /** Zone of each container. */
    private static final Hashtable zones = new Hashtable();

    /** Listener of each container. */
    private static final Hashtable listeners = new Hashtable();

    /**
     * Registers a zone for the container.
     *
     * @param container
     *            Container that takes gestures.
     * @param zone
     *            Zone of the container.
     */
    public static void register(Object container, GestureInteractiveZone zone) {
        zones.put(container, zone);
    }

    /**
     * Sets the listener for the gestures of the container.
     *
     * @param container
     *            Container that takes gestures.
     * @param listener
     *            Listener of its gestures.
     */
    public static void setListener(Object container, GestureListener listener) {
        listeners.put(container, listener);
    }
}
