/*
 * Contract for a task whose progress can be polled while work() runs.
 */
package scroller;

public interface ProgressWorker {
    int getMin();
    int getMax();
    int getCurrent();
    boolean done();
    void work();
}
