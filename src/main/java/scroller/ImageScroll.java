/*
 * Applet that shows a loading message and progress bar, fetches an image named by its filename
 * parameter relative to its code base, then swaps the loading panel for a horizontally scrolling
 * view of the image. start() builds the loader and hands it to Progress, which runs the download;
 * the loader then calls update(), which moves onto the event thread to swap panels. The speed
 * slider stays disabled until a panel exists, since its listener forwards values straight to
 * scrollPanel.
 */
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

    public void init() {
        System.out.println("Version 1.0.4");
        try {
            // invokeAndWait makes init() return only after every component exists, so start() can
            // hand progressBar to Progress.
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
        String imageFilename = getParameter("filename");
        URL url = null;

        try {
            // The filename is appended to the code base text as is, e.g. a code base ending in
            // /app/ and filename pic.jpg give .../app/pic.jpg.
            url = new URL(getCodeBase().toString() + imageFilename);
        }
        catch (MalformedURLException ex1) {
            System.out.println("wrong URL=" +
                               getCodeBase().toString() +
                               imageFilename);
        }
        loader = new ImageLoader(url);
        loader.addObserver(this);

        // Constructing Progress starts both the work and the polling timer, so no reference to it
        // is stored.
        new Progress(loader, progressBar);
    }

    //Component initialization
    private void initComponents() {
        displayPanel = new JPanel();
        messageLabel = new JLabel();
        progressBar = new JProgressBar();
        controlPanel = new JPanel();
        speedLabel = new JLabel();
        speedSlider = new JSlider();
        displayPanel.setLayout(new GridBagLayout());

        messageLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        messageLabel.setText("please wait while loading Image");
        displayPanel.add(messageLabel, new GridBagConstraints());

        progressBar.setForeground(new Color(255, 0, 51));
        progressBar.setStringPainted(true);
        GridBagConstraints progressBarConstraints = new GridBagConstraints();
        progressBarConstraints.gridx = 0;
        // Row 1 puts the bar beneath the message label.
        progressBarConstraints.gridy = 1;
        progressBarConstraints.insets = new Insets(18, 0, 18, 0);
        displayPanel.add(progressBar, progressBarConstraints);

        getContentPane().add(displayPanel, BorderLayout.CENTER);

        speedLabel.setText("move slider to adjust speed and direction");
        controlPanel.add(speedLabel);

        // Range -10 to 10: negative values scroll the other way, and 5 matches the panel's
        // starting speed.
        speedSlider.setMajorTickSpacing(5);
        speedSlider.setMaximum(10);
        speedSlider.setMinimum( -10);
        speedSlider.setMinorTickSpacing(1);
        speedSlider.setPaintLabels(true);
        speedSlider.setPaintTicks(true);
        speedSlider.setValue(5);
        // Disabled until update() creates scrollPanel, since the listener would otherwise
        // dereference a null panel.
        speedSlider.setEnabled(false);
        speedSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                speedSliderStateChanged(evt);
            }
        });

        controlPanel.add(speedSlider);

        getContentPane().add(controlPanel, BorderLayout.SOUTH);

    }

    private void speedSliderStateChanged(ChangeEvent evt) {
        // The value becomes the pixels added to the offset on each scroll tick.
        scrollPanel.setSpeed(speedSlider.getValue());
    }

    private ScrollPanel scrollPanel;
    private ImageLoader loader;
    private Image image;
    private JPanel controlPanel;
    private JPanel displayPanel;
    private JLabel speedLabel;
    private JLabel messageLabel;
    protected JProgressBar progressBar;
    private JSlider speedSlider;

    /**
     * Called by the loader from its background thread with the loaded image; replaces the loading
     * display with a scrolling panel on the event dispatch thread.
     */
    public void update(Observable observable, final Object arg) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                image = (Image)arg;
                // A failed load hands on null, or an image whose width is unknown.
                if (image == null || image.getWidth(null) <= 0) {
                    messageLabel.setText("could not load Image");
                    return;
                }
                getContentPane().remove(displayPanel);
                if (scrollPanel != null) { // loaded again after a restart
                    getContentPane().remove(scrollPanel);
                }
                scrollPanel = new ScrollPanel(image);
                getContentPane().add(scrollPanel, BorderLayout.CENTER);
                // validate() lays out the newly added panel; without it the swap would not show
                // until the next layout.
                getContentPane().validate();
                speedSlider.setEnabled(true);
            }
        });

    }

    /** Stops the scrolling thread; start() loads the image again and scrolls a new panel. */
    public void stop() {
        // Null until the first image loads, so there is no timer to cancel yet.
        if (scrollPanel != null) {
            scrollPanel.stopScrolling();
        }
    }
}
