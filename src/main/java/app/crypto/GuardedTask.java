package app.crypto;

import android.util.Log;

/**
 * Runs a task on a runner and logs what it throws instead of letting it end the thread.
 */
public class GuardedTask implements Runnable {
    public final TaskRunner runner;
    public final Runnable task;

    public GuardedTask(TaskRunner runner, Runnable task) {
        this.runner = runner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable e) {
            Log.e("GuardedTask", "run", e);
        }
    }
}
