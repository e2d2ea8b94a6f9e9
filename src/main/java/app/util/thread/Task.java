/*
 * Declares one no-argument run method, the unit that ThreadExecutor.execute accepts.
 */
package app.util.thread;

public interface Task {
    void run();
}
