package scroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
}
