/*
 * Checks ScrollPanel's wrapping arithmetic without real timing. A stopped panel lets a single
 * ScrollTimer tick be run by hand, and a paint can be read back column by column.
 */
package scroller;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ScrollPanelTest {

    /** A 100 pixel wide image whose column x has the colour x. */
    private ScrollPanel stoppedPanel() {
        BufferedImage image = new BufferedImage(100, 10, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 10; y++) {
                image.setRGB(x, y, x);
            }
        }
        ScrollPanel panel = new ScrollPanel(image);
        // Stopped so that only the hand-run ticks below change xOffset.
        panel.stopScrolling();
        return panel;
    }

    private int step(ScrollPanel panel, int offset, int speed) {
        panel.xOffset = offset;
        panel.speed = speed;
        new ScrollPanel.ScrollTimer(panel).run();
        return panel.xOffset;
    }

    @Test
    public void timerWrapsTheOffsetInBothDirections() {
        ScrollPanel panel = stoppedPanel();
        // 98 + 5 = 103 wraps to 3 and 2 - 5 = -3 wraps to 97, while landing exactly on 100 or 0
        // gives 100.
        assertEquals(3, step(panel, 98, 5));
        assertEquals(97, step(panel, 2, -5));
        assertEquals(100, step(panel, 95, 5));
        assertEquals(100, step(panel, 5, -5));
    }

    private int[] paintedColumns(ScrollPanel panel, int offset) {
        panel.setSize(30, 10);
        panel.xOffset = offset;
        BufferedImage out = new BufferedImage(30, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = out.getGraphics();
        panel.paintComponent(g);
        g.dispose();
        int[] columns = new int[30];
        for (int x = 0; x < 30; x++) {
            // Row 5 is read with the top alpha byte masked off, leaving the colour, which equals
            // the image column.
            columns[x] = out.getRGB(x, 5) & 0xffffff;
        }
        return columns;
    }

    @Test
    public void paintsTheVisibleColumnsAndWrapsTheEndOntoTheStart() {
        ScrollPanel panel = stoppedPanel();
        int[] fits = paintedColumns(panel, 20);
        for (int x = 0; x < 30; x++) {
            assertEquals(20 + x, fits[x]);
        }
        int[] wrapped = paintedColumns(panel, 90);
        for (int x = 0; x < 30; x++) {
            // At offset 90 the first 10 screen columns show image columns 90 to 99, and the other
            // 20 wrap to columns 0 to 19.
            assertEquals(x < 10 ? 90 + x : x - 10, wrapped[x]);
        }
    }
}
