/*
 * Stands in for the applet's host (a browser's Java plug-in or an applet viewer): gives
 * scroller.ImageScroll its code base, the current folder, and its filename parameter, the first
 * argument, calls init() from the main thread, shows the applet in a frame and calls start().
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;

import scroller.ImageScroll;

@SuppressWarnings("removal")
public class ImageScrollFrame {

    public static void main(final String[] args) throws Exception {
        // Canonical so the code base is an absolute folder; File.toURI ends a directory's URL with
        // a slash.
        final URL base = new File(".").getCanonicalFile().toURI().toURL();
        ImageScroll applet = new ImageScroll();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) {
                // The first argument is required; every other parameter reads as null.
                return "filename".equals(name) ? args[0] : null;
            }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        JFrame frame = new JFrame("ImageScroll");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setSize(600, 300);
        // init() runs before the frame is shown and start() after, in the order a host uses.
        applet.init();
        frame.setVisible(true);
        applet.start();
    }
}
