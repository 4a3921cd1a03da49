package app.crypto;

/**
 * The track service's core.
 */
public class TrackCore {
    /**
     * Receives the core's results; the service hands its own listener in.
     */
    public interface Listener {
    }
}
