package scroller;

/**
 * Runs construct() once on a new background thread when start() is called.
 */
public abstract class SwingWorker {

    public abstract Object construct();

    public void start() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // The result is dropped; each start() runs construct() on another new thread.
                construct();
            }
        });
        thread.start();
    }
}
