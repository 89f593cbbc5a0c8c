package com.obnerex.sonicgrenade;

import com.nokia.mid.ui.frameanimator.FrameAnimator;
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
        // A drag reads its distance and a flick its speed. Both are ignored while the about view
        // is hidden.
        switch (event.getType()) {
        case GestureInteractiveZone.GESTURE_DRAG:
            if (screen.getAboutView().isVisible()) {
                // The target is the current textY plus the drag delta, so the text follows the
                // finger. scrollTo then clamps it.
                screen.getAnimator().drag(0, screen.getAboutView().getTextY() + event.getDragDistanceY());
            }
            break;
        case GestureInteractiveZone.GESTURE_FLICK:
            if (screen.getAboutView().isVisible()) {
                // The flick is handed to the animator, which then calls AnimationListener.animate
                // for each frame.
                screen.getAnimator().kineticScroll(event.getFlickSpeed(), FrameAnimator.FRAME_ANIMATOR_VERTICAL,
                        FrameAnimator.FRAME_ANIMATOR_FRICTION_MEDIUM, event.getFlickDirection());
            }
            break;
        }
    }
}
