/*
 * Drives ImageScroll end to end without a browser. startApplet gives it a stub whose code base is
 * the temporary folder and whose only parameter is filename, then calls init() and start() on the
 * test thread. Each test polls the content pane's BorderLayout for up to five seconds. A loaded
 * image must put a scrolling ScrollPanel in the centre and fill the progress bar, and a missing
 * file must keep the loading display with an error text and a disabled slider.
 */
package scroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageScrollTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Overwritten on each add, so it holds whether the latest add to the content pane ran on the
     * event dispatch thread.
     */
    private boolean addedOnEventThread;

    private ImageScroll startApplet(final String filename) throws Exception {
        final URL base = folder.getRoot().toURI().toURL();
        ImageScroll applet = new ImageScroll();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) {
                return "filename".equals(name) ? filename : null;
            }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        applet.init();
        // Registered after init(), so only components added afterwards, such as the ScrollPanel
        // that takes the centre once loading ends, are recorded.
        applet.getContentPane().addContainerListener(new ContainerAdapter() {
            public void componentAdded(ContainerEvent e) {
                addedOnEventThread = EventQueue.isDispatchThread();
            }
        });
        applet.start();
        return applet;
    }

    @Test
    public void loadsTheNamedImageThenScrollsItAtTheSlidersSpeed() throws Exception {
        File file = folder.newFile("picture.png");
        ImageIO.write(new BufferedImage(700, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageScroll applet = startApplet("picture.png");

        BorderLayout layout = (BorderLayout) applet.getContentPane().getLayout();
        // Up to 50 waits of 100 ms; both the panel swap and the full progress bar must hold before
        // the checks below read them.
        for (int i = 0; i < 50; i++) {
            if (layout.getLayoutComponent(BorderLayout.CENTER) instanceof ScrollPanel
                && applet.progressBar.getValue() == applet.progressBar.getMaximum()) {
                break;
            }
            Thread.sleep(100);
        }
        final ScrollPanel panel = (ScrollPanel) layout.getLayoutComponent(BorderLayout.CENTER);
        assertTrue(addedOnEventThread);
        // The progress bar counts bytes, so both its maximum and its value should equal the PNG's
        // file length.
        assertEquals(file.length(), applet.progressBar.getMaximum());
        assertEquals(file.length(), applet.progressBar.getValue());
        assertEquals(700, panel.imWidth);
        int offset = panel.xOffset;
        // The 300 ms pause gives the running scroll timer time to move xOffset away from the
        // sampled value.
        Thread.sleep(300);
        assertNotEquals(offset, panel.xOffset);

        JPanel controls = (JPanel) layout.getLayoutComponent(BorderLayout.SOUTH);
        // Index 1 of the south controls panel is the speed slider.
        final JSlider slider = (JSlider) controls.getComponent(1);
        assertTrue(slider.isEnabled());
        // Set on the event thread and waited for, so any listener on the slider has run before
        // panel.speed is read.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                slider.setValue(-7);
            }
        });
        assertEquals(-7, panel.speed);
        applet.stop();
    }

    @Test
    public void aFailedLoadKeepsTheLoadingDisplayAndSaysSo() throws Exception {
        ImageScroll applet = startApplet("missing.png");
        BorderLayout layout = (BorderLayout) applet.getContentPane().getLayout();
        JPanel display = (JPanel) layout.getLayoutComponent(BorderLayout.CENTER);
        JLabel label = (JLabel) display.getComponent(0);
        // Waits up to five seconds while the label still shows loading text starting with please.
        for (int i = 0; i < 50 && label.getText().startsWith("please"); i++) {
            Thread.sleep(100);
        }
        assertEquals("could not load Image", label.getText());
        assertEquals(display, layout.getLayoutComponent(BorderLayout.CENTER));
        JPanel controls = (JPanel) layout.getLayoutComponent(BorderLayout.SOUTH);
        assertFalse(controls.getComponent(1).isEnabled());
    }
}
