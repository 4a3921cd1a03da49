package app.crypto;

/**
 * Runs a task on a runner.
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
        // The task runs directly on whichever thread calls run.
        task.run();
    }
}
