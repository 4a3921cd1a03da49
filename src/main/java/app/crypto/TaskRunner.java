package app.crypto;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the calling thread.
 */
public class TaskRunner {
    /**
     * A single thread, so tasks run one at a time in the order they were submitted.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
}
