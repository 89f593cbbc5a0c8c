/*
 * Starts the MIDlet on a picture too large to keep, then checks that the loader neither stores it
 * nor delivers a picture, and that Storage replaces a record kept under the same key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The rules of loading and storing the picture, in the Headless emulator. */
public class ImageLoaderTest {

    private static String url;

    /** Starts the MIDlet on a picture one byte over MainScreen's limit, and waits till it is fetched. */
    @BeforeClass
    public static void start() throws Exception {
        byte[] banner = Files.readAllBytes(Paths.get("stubs/banner.png"));
        AtomicBoolean served = new AtomicBoolean();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/big.png", exchange -> {
            // The declared length is 64001; zeros after the banner fill it out.
            exchange.sendResponseHeaders(200, 64001);
            exchange.getResponseBody().write(banner);
            exchange.getResponseBody().write(new byte[64001 - banner.length]);
            exchange.close();
            served.set(true);
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/big.png";
        Phone.start(url);
        Phone.waitFor(served::get);
        // Gives the loader a second to read the body and drop it before the server stops.
        Thread.sleep(1000);
        server.stop(0);
    }

    @Test
    public void pictureOverTheLimitIsNotStoredAndReachesTheListenerAsNull() throws Exception {
        // Nothing was stored under the picture's address.
        assertTrue(Storage.read(url).isEmpty());

        Vector<ImageRecord> delivered = new Vector<>();
        // Once a loader exists, getInstance returns it and ignores the MIDlet.
        ImageLoader loader = ImageLoader.getInstance(MIDletBridge.getCurrentMIDlet());
        loader.setLoadListener(record -> delivered.add(record));
        LoaderThread thread = new LoaderThread(loader);
        // Kind 1 is the request ImageLoader.run makes before fetching and after storing; here it
        // reaches the new listener with a null record.
        thread.request(1, -1);
        thread.start();
        Phone.waitFor(() -> !delivered.isEmpty());
        assertNull(delivered.get(0));
    }

    @Test
    public void storageWriteIsReadBackUnderItsKeyInPlaceOfTheLastOne() throws Exception {
        Storage.write("key", new byte[] { 1, 2, 3 });
        // The second write replaces the three bytes under the same key, so the read gives the
        // banner's 240 pixel width.
        Storage.write("key", Files.readAllBytes(Paths.get("stubs/banner.png")));
        Vector<?> stored = Storage.read("key");
        assertEquals(240, ((Image) stored.elementAt(0)).getWidth());
        assertEquals("key", stored.elementAt(1));
    }
}
