/*
 * Hands a ProgressWorker's work() to a SwingWorker and mirrors its progress onto a progress bar
 * every 250 ms from a Swing timer, which fires on the event thread. The constructor starts both;
 * the timer stops itself once the worker reports done.
 */
package scroller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.Timer;

public class Progress {
    ProgressWorker worker;
    Timer timer;
    JProgressBar pBar;

    public Progress(ProgressWorker aworker, JProgressBar pBar) {
        worker = aworker;
        this.pBar = pBar;
        pBar.setMaximum(worker.getMax());
        pBar.setMinimum(worker.getMin());
        monitor();
    }

    public void monitor() {
        timer = new Timer(250, new
                          ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // each timer cycle update the progress bar from the worker.
                // on reaching the end the timer is stopped
                pBar.setMaximum(worker.getMax());
                pBar.setValue(worker.getCurrent());
                if (worker.done()) {
                    pBar.setValue(worker.getMax());
                    timer.stop();
                }

            }
        }
                          );

        SwingWorker sWorker = new SwingWorker() {
            public Object construct() {
                worker.work();
                return null;
            }
        };
        sWorker.start();
        timer.start();
    }
}
