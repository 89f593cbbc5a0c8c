/*
 * Drives the main screen of one started MIDlet through taps, held presses and gestures, then
 * checks painted pixels, the sound state and the about view's text position. A local HTTP server
 * serves the banner picture whose address the MIDlet starts with, so the picture can arrive and be
 * tapped. All tests share the one screen and MIDlet in static fields, so a test that changes the
 * screen undoes it before it ends: tone off, toggle back, about view closed.
 */
package com.obnerex.sonicgrenade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.ui.gestures.GestureEvent;
import com.nokia.mid.ui.gestures.GestureInteractiveZone;
import com.nokia.mid.ui.gestures.GestureListener;
import com.nokia.mid.ui.gestures.GestureRegistrationManager;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import unnamed.Phone;
import unnamed.SoundPlayer;

/** What the main screen does, through its own touch handling in the Headless emulator. */
public class MainScreenTest {

    /**
     * Expected colours at sample points, compared with what Phone.pixel reads from the painted
     * screen.
     */
    private static final int BACKGROUND = 0x303030;
    private static final int ON_BUTTON = 0xa02020;
    private static final int ON_BUTTON_HIGHLIGHTED = 0xff4040;
    private static final int HANDLE = 0xe0e0e0;
    private static final int EXIT_BUTTON = 0x2040a0;
    private static final int ABOUT_BUTTON = 0x20a040;
    private static final int BANNER = 0xc0a000;

    private static HttpServer server;
    private static String url;
    private static MainScreen screen;
    /**
     * Kept to show later that a tap on the disabled exit button leaves the same MIDlet running.
     */
    private static MIDlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        byte[] banner = Files.readAllBytes(Paths.get("stubs/banner.png"));
        // Port 0 lets the system pick a free port, which the address below reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner.png", exchange -> {
            exchange.sendResponseHeaders(200, banner.length);
            exchange.getResponseBody().write(banner);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/banner.png";
        screen = (MainScreen) Phone.start(url);
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private static List<DataLine> runningLines() {
        // The tests count each running source line of the default mixer as a sounding tone, beside
        // SoundPlayer's own flag.
        return Stream.of(AudioSystem.getMixer(null).getSourceLines()).map(l -> (DataLine) l)
                .filter(DataLine::isRunning).collect(Collectors.toList());
    }

    private static boolean handleAtHighPosition() {
        // The handle's colour at this point marks the toggle's high position; at start the handle
        // shows at (120, 105) instead.
        return Phone.pixel(screen, 120, 92) == HANDLE;
    }

    @Test
    public void startShowsTheMainScreen() {
        assertEquals(BACKGROUND, Phone.pixel(screen, 5, 60));
        assertEquals(ON_BUTTON, Phone.pixel(screen, 70, 190));
        assertEquals(HANDLE, Phone.pixel(screen, 120, 105));
        assertEquals(EXIT_BUTTON, Phone.pixel(screen, 235, 315));
        assertEquals(ABOUT_BUTTON, Phone.pixel(screen, 5, 300));
    }

    @Test
    public void touchWhereToggleOverlapsOnButtonReachesTheToggle() {
        // The point lies on both the toggle and the on button; ItemManager offers a press to the
        // highest layer first, so the toggle takes it and no tone starts.
        Phone.tap(screen, 110, 85);
        assertTrue(handleAtHighPosition());
        assertFalse(SoundPlayer.isPlaying());
        Phone.tap(screen, 110, 85);
        assertFalse(handleAtHighPosition());
    }

    @Test
    public void onButtonSwitchesTheToneOnAndOff() throws Exception {
        Phone.tap(screen, 100, 170);
        assertTrue(SoundPlayer.isPlaying());
        // The flag flips at once, but the line may start running later, so this waits.
        Phone.waitFor(() -> runningLines().size() == 1);
        // The on button is a switch and stays highlighted while its state is 1.
        assertEquals(ON_BUTTON_HIGHLIGHTED, Phone.pixel(screen, 70, 190));

        Phone.tap(screen, 100, 170);
        assertFalse(SoundPlayer.isPlaying());
        Phone.waitFor(() -> runningLines().isEmpty());
        assertEquals(ON_BUTTON, Phone.pixel(screen, 70, 190));
    }

    @Test
    public void frequencyToggleRestartsAPlayingTone() throws Exception {
        Phone.tap(screen, 100, 170);
        Phone.waitFor(() -> runningLines().size() == 1);
        Line first = runningLines().get(0);

        // Moving the toggle while the tone plays restarts the player: a new line replaces the
        // first, which ends closed.
        Phone.tap(screen, 110, 85);
        assertTrue(handleAtHighPosition());
        assertTrue(SoundPlayer.isPlaying());
        Phone.waitFor(() -> runningLines().size() == 1 && runningLines().get(0) != first);
        assertFalse(first.isOpen());

        // Tone off and toggle back, so the next test starts from the initial state.
        Phone.tap(screen, 100, 170);
        Phone.tap(screen, 110, 85);
        Phone.waitFor(() -> runningLines().isEmpty());
    }

    @Test
    public void aboutButtonShowsTheAboutViewAndDisablesTheOtherButtons() {
        Phone.tap(screen, 5, 300);
        assertTrue(screen.getAboutView().isVisible());
        // These taps hit the on button, the toggle and the exit button, all disabled while the
        // about view shows; ItemManager skips disabled items, so nothing plays and the MIDlet
        // stays.
        Phone.tap(screen, 100, 170);
        Phone.tap(screen, 110, 85);
        Phone.tap(screen, 235, 315);
        assertFalse(SoundPlayer.isPlaying());
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());

        Phone.tap(screen, 5, 300);
        assertFalse(screen.getAboutView().isVisible());
        // Closing the view enables the buttons again, and the toggle did not move meanwhile.
        assertFalse(handleAtHighPosition());
        Phone.tap(screen, 100, 170);
        assertTrue(SoundPlayer.isPlaying());
        Phone.tap(screen, 100, 170);
    }

    @Test
    public void heldScrollButtonsScrollTheTextToItsEnds() throws Exception {
        AboutView about = screen.getAboutView();
        Phone.tap(screen, 5, 300);

        // A held press here lowers the text's y below its top value 42.
        Phone.press(screen, 120, 300);
        Thread.sleep(300);
        Phone.release(screen, 120, 300);
        // After release the scrolling stops within 100 ms and the y then stays put.
        Thread.sleep(100);
        int stopped = about.getTextY();
        assertTrue(stopped < 42);
        Thread.sleep(200);
        assertEquals(stopped, about.getTextY());

        // scrollTo clamps, so the lowest int gives the y at the far end; the y is then put back
        // for the next press.
        about.scrollTo(Integer.MIN_VALUE);
        int end = about.getTextY();
        about.scrollTo(stopped);
        // Held to the end, the scroll stops there and does not pass it.
        Phone.press(screen, 120, 300);
        Phone.waitFor(() -> about.getTextY() == end);
        Thread.sleep(200);
        assertEquals(end, about.getTextY());
        Phone.release(screen, 120, 300);
        // Both scroll threads share one flag, so the last one must see it cleared before the next press.
        Thread.sleep(100);

        Phone.press(screen, 120, 20);
        Phone.waitFor(() -> about.getTextY() == 42);
        Phone.release(screen, 120, 20);
        Phone.tap(screen, 5, 300);
    }

    @Test
    public void dragAndFlickMoveTheTextOnlyWhileTheAboutViewShows() throws Exception {
        // The screen's GestureListener is read by reflection from GestureRegistrationManager's
        // static listeners table, so gestures can be fed to it directly.
        Field field = GestureRegistrationManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        GestureListener listener = (GestureListener) ((Hashtable<?, ?>) field.get(null)).get(screen);
        AboutView about = screen.getAboutView();

        // While the about view is hidden, a drag leaves the text at 42.
        listener.gestureAction(screen, null, gesture(GestureInteractiveZone.GESTURE_DRAG, -30, 0, 0));
        assertEquals(42, about.getTextY());

        Phone.tap(screen, 5, 300);
        listener.gestureAction(screen, null, gesture(GestureInteractiveZone.GESTURE_DRAG, -30, 0, 0));
        // Shown, a drag of -30 moves the y from 42 to 12.
        assertEquals(12, about.getTextY());

        about.scrollTo(Integer.MIN_VALUE);
        int end = about.getTextY();
        about.scrollTo(12);
        // At 800 pixels a second and medium friction the flick runs 0.8 s, over 320 pixels.
        listener.gestureAction(screen, null, gesture(GestureInteractiveZone.GESTURE_FLICK, 0, 800, (float) (-Math.PI / 2)));
        Thread.sleep(100);
        int previous = about.getTextY();
        // After 100 ms the flick has lowered the y below 12 but not yet to the end.
        assertTrue(previous < 12 && previous > end);
        // Every 100 ms the y may only fall and never pass the end; after 1.1 s in all it has
        // settled at the end.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            assertTrue(about.getTextY() <= previous && about.getTextY() >= end);
            previous = about.getTextY();
        }
        assertEquals(end, previous);

        Phone.tap(screen, 5, 300);
        // Hidden again, a drag of +30 does not move the text; the y is then put back to 42.
        listener.gestureAction(screen, null, gesture(GestureInteractiveZone.GESTURE_DRAG, 30, 0, 0));
        assertEquals(end, about.getTextY());
        about.scrollTo(42);
    }

    private static GestureEvent gesture(int type, int dragY, int speed, float direction) {
        // Supplies only the type, vertical drag distance, flick speed and flick direction that
        // each call above sets.
        return new GestureEvent() {
            public int getType() {
                return type;
            }

            public int getDragDistanceY() {
                return dragY;
            }

            public int getFlickSpeed() {
                return speed;
            }

            public float getFlickDirection() {
                return direction;
            }
        };
    }

    @Test
    public void pictureArrivesAndATapOpensItsAddress() throws Exception {
        // The banner's colour here shows the fetched picture has been painted.
        Phone.waitFor(() -> Phone.pixel(screen, 120, 261) == BANNER);
        Vector<String> messages = new Vector<>();
        Message.addListener((level, title, text, error) -> messages.add(text));
        // Tapping the picture makes ImageLoader.open call platformRequest with the record's key,
        // which the emulator reports as a message naming the address.
        Phone.tap(screen, 120, 261);
        Phone.waitFor(() -> messages.contains("MIDlet requests that the device handle the following URL: " + url));
    }

    /** An about view of the given height, with the given main and alt text. */
    private static AboutView aboutView(int height, String text, String altText) {
        // Each view gets a 240 by 320 image and 240 wide bounds; only its height varies.
        AboutView view = new AboutView(Image.createImage(240, 320));
        view.setBounds(0, 0, 240, height);
        view.wrapText(text);
        view.wrapAltText(altText);
        return view;
    }

    @Test
    public void aboutViewBreaksLinesAtNewlinesAndByWidth() {
        AboutView view = aboutView(100, "V", "aaaa bbbb\ncccc\n");
        // Scrolling far past the end clamps the y to the height minus the full text height, so the
        // y shows how many lines were made; the trailing newline adds no empty line.
        view.scrollTo(-1000);
        // One main line and two alt lines: 80 + 16 + 2 + 28.
        assertEquals(100 - 126, view.getTextY());

        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        StringBuffer words = new StringBuffer("ab");
        while (font.stringWidth(words.toString()) < 236 * 5 / 2) {
            words.append(" ab");
        }
        view = aboutView(100, "V", words.toString());
        view.scrollTo(-1000);
        // Two and a half lines' width make three alt lines.
        assertEquals(100 - (80 + 16 + 2 + 42), view.getTextY());
    }

    /**
     * The timeout turns a wrap loop that never ends into a failure.
     */
    @Test(timeout = 10000)
    public void aWordWiderThanALineKeepsALineOfItsOwnAndTextAfterTheLastNewlineShows() {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        StringBuffer wide = new StringBuffer("w");
        // Grows one word until it is wider than 236 pixels, so no line can hold it.
        while (font.stringWidth(wide.toString()) <= 236) {
            wide.append('w');
        }
        String wideText = "ab\n" + wide + " cd " + wide + " ef";
        // Four lines of wide text (ab, the word, cd, the word with ef) and two of "ab\ncd".
        AboutView view = aboutView(100, wideText, "ab\ncd");
        view.scrollTo(-1000);
        assertEquals(100 - (80 + 64 + 2 + 28), view.getTextY());
        view = aboutView(100, "ab\ncd", wideText);
        view.scrollTo(-1000);
        assertEquals(100 - (80 + 32 + 2 + 56), view.getTextY());
    }

    @Test
    public void scrollToKeepsTheTextBetweenItsEnds() {
        AboutView view = aboutView(100, "V", "aaaa bbbb\ncccc\n");
        view.scrollTo(50);
        assertEquals(42, view.getTextY());
        view.scrollTo(0);
        assertEquals(0, view.getTextY());
        // Below the end, -27 clamps to -26, which is 100 - 126.
        view.scrollTo(-27);
        assertEquals(-26, view.getTextY());

        // Text that fits stays at the top.
        view.setBounds(0, 0, 240, 320);
        view.scrollTo(-27);
        assertEquals(42, view.getTextY());
    }
}
