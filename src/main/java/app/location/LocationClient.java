package app.location;

import java.util.ArrayList;
import java.util.List;

/**
 * A source of location fixes with registered listeners.
 */
public class LocationClient {
    private final List<Object> listeners = new ArrayList<>();
    private boolean started;

    public void registerListener(Object listener) {
        listeners.add(listener);
    }

    public void unregisterListener(Object listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        stop();
        listeners.clear();
    }
}
