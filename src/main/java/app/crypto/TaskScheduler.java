package app.crypto;

import java.util.HashMap;
import java.util.Map;

/**
 * The repeating tasks by id (1001 gather, 1002 pack) and their intervals.
 */
public class TaskScheduler {
    private final Map<Long, Long> intervals = new HashMap<>();

    public static TaskScheduler getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Every method locks the instance because HashMap does no locking of its own.
     */
    public synchronized boolean isRunning(long id) {
        return intervals.containsKey(id);
    }

    public synchronized void updateInterval(long id, long interval) {
        // Only ids that are already registered get updated. An unknown id is ignored, not added.
        if (intervals.containsKey(id)) {
            intervals.put(id, interval);
        }
    }

    public synchronized void cancel(long id) {
        intervals.remove(id);
    }

    /**
     * The instance is created when Holder first loads, which is on the first getInstance call.
     */
    public static final class Holder {
        public static final TaskScheduler INSTANCE = new TaskScheduler();
    }
}
