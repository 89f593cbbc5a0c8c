package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Test helper: starts the MIDlet in MicroEmulator's Headless emulator and touches its screen. */
public final class Phone {

    private Phone() {
    }

    /** Starts the MIDlet at 240x320 with the given Image-URL, or none, and gives its screen. */
    public static BaseScreen start(String imageUrl) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList("--appclassloader", "system", "--resizableDevice", "240", "320"));
        if (imageUrl != null) {
            File jad = File.createTempFile("app", ".jad");
            jad.deleteOnExit();
            Files.write(jad.toPath(), ("Image-URL: " + imageUrl + "\n").getBytes("US-ASCII"));
            args.add("--propertiesjad");
            args.add(jad.getPath());
        }
        args.add("com.obnerex.sonicgrenade.Main");
        Headless.main(args.toArray(new String[0]));
        waitFor(() -> Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
        return (BaseScreen) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    public static void tap(BaseScreen screen, int x, int y) {
        screen.pointerPressed(x, y);
        screen.pointerReleased(x, y);
    }

    public static void press(BaseScreen screen, int x, int y) {
        screen.pointerPressed(x, y);
    }

    public static void release(BaseScreen screen, int x, int y) {
        screen.pointerReleased(x, y);
    }

    /** The colour that a plain repaint of the screen gives at the point. */
    public static int pixel(BaseScreen screen, int x, int y) {
        Image image = Image.createImage(240, 320);
        screen.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** Waits up to ten seconds for the condition. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
