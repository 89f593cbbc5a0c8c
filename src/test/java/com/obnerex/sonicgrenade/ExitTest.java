package com.obnerex.sonicgrenade;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.BaseScreen;
import unnamed.Phone;

/** Exit, in a JVM of its own, since it ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitButtonEndsTheMidlet() throws Exception {
        BaseScreen screen = Phone.start(null);
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        assertSame(Main.class, midlet.getClass());

        // The emulator never services the repaint that follows the tap once the MIDlet is gone.
        Thread tap = new Thread(() -> Phone.tap(screen, 235, 315));
        tap.setDaemon(true);
        tap.start();
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
