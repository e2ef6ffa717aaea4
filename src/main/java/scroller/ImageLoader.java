/*
 * Downloads everything at a URL into a growing byte array, counting bytes as they arrive, then
 * decodes them into an image and passes it to observers. work() runs on one thread while
 * getCurrent(), getMax() and done() are polled from another, so those counters are the state the
 * two sides share. On failure observers receive whatever image held before, which is null on a
 * first run.
 */
package scroller;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Observable;

import javax.swing.ImageIcon;

public class ImageLoader extends Observable implements ProgressWorker{
    boolean done;
    URL url;

    public ImageLoader(URL url) {
        this.url = url;

    }

    public boolean done() {
        System.out.println("...." + done);
        return done;
    }

    public int getCurrent() {
        System.out.println("current=" + current);
        return current;
    }

    public int getMax() { return max; }

    public int getMin() { return 0; }

    public Image getImage() { return image; }

    public void work() {
        done = false;
        try {
            URLConnection connection = url.openConnection();
            BufferedInputStream buf = new BufferedInputStream(connection.getInputStream());
            // The total is the length the server or file reports; where that is unknown, the byte
            // count the stream reports as readable right now, an estimate.
            max = connection.getContentLength();
            if (max <= 0) {
                max = buf.available();
            }
            System.out.println("max =" + max);
            byte[] imagebuffer = new byte[8192];
            ByteImage img = new ByteImage();
            int read = 0;
            while ((read = buf.read(imagebuffer)) != -1) {
                System.out.print(",");
                img.add(imagebuffer, read);
                current += read;
            }
            buf.close();

            image = new ImageIcon(img.getBuffer()).getImage();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Set even after an exception so that polling ends; observers are notified either way.
        done = true;

        setChanged();
        notifyObservers(image);
    }

    int current = 0;
    int max = 100;
    Image image;

    /**
     * Byte accumulator that starts at one million bytes and doubles when a chunk does not fit; end
     * counts the filled bytes.
     */
    class ByteImage {
        byte[] buf;
        int end;

        public ByteImage() {
            buf = new byte[1000000];
        }

        public void add(byte[] b, int count) {
            // One doubling is enough here because each chunk is at most 8192 bytes, far below the
            // starting capacity; e.g. with end at 999,000 a chunk of 8,192 grows the array to
            // 2,000,000.
            if (buf.length - end < count)  {
                byte[] grown = new byte[buf.length * 2];
                System.arraycopy(buf, 0, grown, 0, end);
                buf = grown;
            }
            System.arraycopy(b, 0, buf, end, count);
            end += count;
        }

        public byte[] getBuffer() {
            // Copies exactly end bytes so the image decoder sees no unused trailing space.
            byte[] trimmed = new byte[end];
            System.arraycopy(buf, 0, trimmed, 0, end);
            return trimmed;
        }
    }

}
