/*
 * Declares one no-argument callback, onDone, for reporting that some work has finished.
 */
package rendaNor.app4k.base.helper;

public interface ResultConsumer {
    void onDone();
}
