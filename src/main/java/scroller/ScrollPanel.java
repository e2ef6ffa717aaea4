package scroller;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;

/**
 * Scrolls an image horizontally in an endless loop, wrapping its end onto its start.
 */
public class ScrollPanel extends JPanel {
    Image image;
    int imWidth;
    int xOffset; // current position
    Timer timer;
    int speed;

    ScrollPanel(Image image) {
        this.image = image;
        // Width must already be known; with a null observer an unloaded image reports -1.
        imWidth = image.getWidth(null);

        xOffset = 0;
        speed = 5;
        startScrolling();
    }

    protected void setSpeed(int aSpeed) {
        speed = aSpeed;
    }

    protected void startScrolling() {
        timer = new Timer();
        // Advances every 100 ms on a java.util.Timer thread, not the Swing event thread.
        timer.schedule(new ScrollTimer(this), 100, 100);
    }

    protected void stopScrolling() {
        timer.cancel();
    }

    protected void paintComponent(Graphics g) {
        int h = getHeight();
        int w = getWidth();
        int xOffset = this.xOffset; // read once: the timer thread may move it while painting
        if (xOffset + w < imWidth) { // everything fits

            g.drawImage(image,
                        0, 0, w, h, // display
                        xOffset, 0, xOffset + w, h, // source
                        Color.RED, // background
                        this); // imageobserver

        }
        else {
            // wrap around: draw the tail of the image, then its start
            int dif = imWidth - xOffset;
            // Width of the image's start still needed to fill the panel, e.g. w 300, imWidth 1000,
            // xOffset 900: dif 100, rem 200.
            int rem = w - dif;
            g.drawImage(image,
                        0, 0, dif, h, // display
                        xOffset, 0, imWidth, h, // source
                        Color.RED, // background
                        this); // imageobserver

            g.drawImage(image,
                        dif, 0, w, h, // display
                        0, 0, rem, h, // source
                        Color.RED, // background
                        this); // imageobserver
        }

    }

    static class ScrollTimer extends TimerTask {
        private final ScrollPanel panel;


        ScrollTimer(ScrollPanel panel) {
            this.panel = panel;
        }

        /**
         * Keeps xOffset within 1..imWidth for speeds from -imWidth to imWidth, so negative speeds
         * scroll backwards and wrap too.
         */
        public void run() {
            int xOffset = panel.xOffset + panel.speed;
            if (xOffset >= panel.imWidth) {
                xOffset -= panel.imWidth;
            }
            // An offset of exactly 0 becomes imWidth, which paint handles as the wrap case with an
            // empty tail.
            if (xOffset <= 0) {
                xOffset += panel.imWidth;
            }
            panel.xOffset = xOffset; // one write, so paint never sees an unwrapped offset
            panel.repaint();
        }

    }

}
