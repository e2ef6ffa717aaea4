/*
 * Tests ImageLoader by loading a PNG from a file URL and from a local HTTP server, calling work()
 * directly on the test thread. Each test then checks done(), the byte counts from getCurrent() and
 * getMax(), and the Image passed to observers. observedLoader makes each notification overwrite
 * observed[0], so the assertions read whatever the last notification carried.
 */
package scroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts as a 1 by 1 image rather than null, so the missing file test's assertNull passes only
     * if an observer really received null.
     */
    private Image[] observed = { new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB) };

    private ImageLoader observedLoader(ImageLoader loader) {
        loader.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                observed[0] = (Image) arg;
            }
        });
        return loader;
    }

    @Test
    public void loadsAFileLargerThanTheInitialBufferWhole() throws Exception {
        BufferedImage image = new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB);
        // Pixels from a seeded Random compress badly, so the PNG is large, and seed 1 makes the
        // file the same on every run; the assertion below checks that it exceeds 1,000,000 bytes.
        Random random = new Random(1);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 500; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = folder.newFile("big.png");
        ImageIO.write(image, "png", file);
        assertTrue(file.length() > 1000000);

        ImageLoader loader = observedLoader(new ImageLoader(file.toURI().toURL()));
        loader.work();
        assertTrue(loader.done());
        assertEquals(file.length(), loader.getCurrent());
        assertEquals(800, observed[0].getWidth(null));
        assertEquals(500, observed[0].getHeight(null));
    }

    @Test
    public void aMissingFileEndsDoneAndHandsObserversNull() throws Exception {
        File missing = new File(folder.getRoot(), "missing.png");
        ImageLoader loader = observedLoader(new ImageLoader(missing.toURI().toURL()));
        loader.work();
        assertTrue(loader.done());
        assertNull(observed[0]);
    }

    @Test
    public void readsAStreamThatPausesToItsEnd() throws Exception {
        File file = folder.newFile("picture.png");
        ImageIO.write(new BufferedImage(300, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        final byte[] bytes = Files.readAllBytes(file.toPath());
        // Port 0 lets the system pick a free port, which is read back through getAddress() when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Declares the full length up front, then sends half, flushes it and pauses 500 ms
                // before sending the rest, so the loader's reading stalls partway before the end
                // arrives.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes, 0, bytes.length / 2);
                out.flush();
                try {
                    Thread.sleep(500);
                }
                catch (InterruptedException ex) {
                }
                out.write(bytes, bytes.length / 2, bytes.length - bytes.length / 2);
                out.close();
            }
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png");
            ImageLoader loader = observedLoader(new ImageLoader(url));
            loader.work();
            assertEquals(bytes.length, loader.getCurrent());
            // The maximum is expected to match the length declared in the response headers.
            assertEquals(bytes.length, loader.getMax());
            assertEquals(300, observed[0].getWidth(null));
        }
        finally {
            // Runs in finally so the server shuts down even when an assertion fails.
            server.stop(0);
        }
    }
}
