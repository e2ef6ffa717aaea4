package scroller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ImageScroll extends JApplet implements Observer {

    /**
     * Builds the Swing components on the event dispatch thread and waits for that to finish before
     * returning.
     */
    public void init() {
        System.out.println("Version 1.0.4");
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    initComponents();
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        repaint();
    }

    public void start() {
        // The filename parameter is appended directly to the code base, so it is resolved relative
        // to the applet's directory.
        String imageFilename = getParameter("filename");
        URL url = null;

        try {
            url = new URL(getCodeBase().toString() + imageFilename);
        }
        catch (MalformedURLException ex1) {
            System.out.println("wrong URL=" +
                               getCodeBase().toString() +
                               imageFilename);
        }
        // If the URL was malformed, url is null here and the loader's work() fails inside its
        // catch, still marking itself done.
        loader = new ImageLoader(url);
        loader.addObserver(this);

        // Starts loading in the background and polls it into the progress bar.
        new Progress(loader, jProgressBar1);
    }

    //Component initialization
    private void initComponents() {
        displayPanel = new JPanel();
        jLabel2 = new JLabel();
        jProgressBar1 = new JProgressBar();
        controllPanel = new JPanel();
        jLabel1 = new JLabel();
        jSlider1 = new JSlider();
        displayPanel.setLayout(new GridBagLayout());

        jLabel2.setFont(new Font("Tahoma", 0, 14));
        jLabel2.setText("please wait while loading Image");
        displayPanel.add(jLabel2, new GridBagConstraints());

        jProgressBar1.setForeground(new Color(255, 0, 51));
        jProgressBar1.setStringPainted(true);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(18, 0, 18, 0);
        displayPanel.add(jProgressBar1, gridBagConstraints1);

        getContentPane().add(displayPanel, BorderLayout.CENTER);

        jLabel1.setText("move slider to adjust speed and direction");
        controllPanel.add(jLabel1);

        jSlider1.setMajorTickSpacing(5);
        jSlider1.setMaximum(10);
        jSlider1.setMinimum( -10);
        jSlider1.setMinorTickSpacing(1);
        jSlider1.setPaintLabels(true);
        jSlider1.setPaintTicks(true);
        jSlider1.setValue(5);
        // Disabled until an image is loaded, because the scroll panel only exists after update()
        // runs.
        jSlider1.setEnabled(false);
        jSlider1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSlider1StateChanged(evt);
            }
        });

        controllPanel.add(jSlider1);

        getContentPane().add(controllPanel, BorderLayout.SOUTH);

    }

    private void jSlider1StateChanged(ChangeEvent evt) {
        scrollPanel.setSpeed(jSlider1.getValue());
    }

    private ScrollPanel scrollPanel;
    private ImageLoader loader;
    private Image image;
    private JPanel controllPanel;
    private JPanel displayPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    protected JProgressBar jProgressBar1;
    private JSlider jSlider1;

    /**
     * Called by the loader from its background thread with the loaded image; replaces the loading
     * display with a scrolling panel on the event dispatch thread.
     */
    public void update(Observable checkObj, final Object arg) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                image = (Image)arg;
                // A failed load hands on null, or an image whose width is unknown.
                if (image == null || image.getWidth(null) <= 0) {
                    jLabel2.setText("could not load Image");
                    return;
                }
                getContentPane().remove(displayPanel);
                if (scrollPanel != null) { // loaded again after a restart
                    getContentPane().remove(scrollPanel);
                }
                // The panel's initial speed of 5 matches the slider's initial value.
                scrollPanel = new ScrollPanel(image);
                getContentPane().add(scrollPanel, BorderLayout.CENTER);
                getContentPane().validate();
                jSlider1.setEnabled(true);
            }
        });

    }

    /** Stops the scrolling thread; start() loads the image again and scrolls a new panel. */
    public void stop() {
        if (scrollPanel != null) {
            scrollPanel.stopScrolling();
        }
    }
}
