package app.crypto;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The track service's state: 2 gathering, 3 gather stopped, 4 track stopped; a track is started
 * while the pack task runs.
 */
public final class ServiceState {
    /**
     * Starts at 0, before any of the listed states is set.
     */
    public static final AtomicInteger status = new AtomicInteger(0);

    public static void setStatus(int value) {
        status.set(value);
    }

    public static boolean isTrackStarted() {
        // A track counts as started while task 1002 (pack) is registered.
        return TaskScheduler.getInstance().isRunning(1002L);
    }
}
