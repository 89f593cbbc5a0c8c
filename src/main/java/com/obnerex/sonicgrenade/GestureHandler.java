package com.obnerex.sonicgrenade;

import com.nokia.mid.ui.gestures.GestureEvent;
import com.nokia.mid.ui.gestures.GestureInteractiveZone;
import com.nokia.mid.ui.gestures.GestureListener;

/**
 * Gesture Handler for the AboutView class.
 * 
 */
final class GestureHandler implements GestureListener {

    /** The MainScreen on which this is running. */
    private final MainScreen screen;

    /**
     * Constructs new GestureHandler for MainScreen.
     * 
     * @param s
     *            MainScreen on which to handle the Gestures.
     */
    GestureHandler(MainScreen s) {
        screen = s;
    }

    /**
     * Handles the gestures.
     * 
     * @param source
     *            The object.
     * @param zone
     *            The interactive zone.
     * @param event
     *            The gesture event.
     */
    public final void gestureAction(Object source, GestureInteractiveZone zone, GestureEvent event) {
        // Type 4 reads drag distance and type 16 reads flick speed. Both are ignored while the
        // about view is hidden.
        switch (event.getType()) {
        case 4:
            if (screen.getAboutView().isVisible()) {
                // The target is the current textY plus the drag delta, so the text follows the
                // finger. scrollTo then clamps it.
                screen.getAnimator().drag(0, screen.getAboutView().getTextY() + event.getDragDistanceY());
            }
            break;
        case 16:
            if (screen.getAboutView().isVisible()) {
                // The flick is handed to the animator, which then calls AnimationListener.animate
                // for each frame.
                screen.getAnimator().kineticScroll(event.getFlickSpeed(), 2, 1, event.getFlickDirection());
            }
            break;
        }
    }
}
