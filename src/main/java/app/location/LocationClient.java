package app.location;

/**
 * A source of location fixes; the tracker's copy only stops and releases it.
 */
public class LocationClient {

    /**
     * Takes the listener as Object, matching LocationCollector.listener.
     */
    public void unregisterListener(Object listener) {
    }

    public void stop() {
    }

    public void destroy() {
    }
}
