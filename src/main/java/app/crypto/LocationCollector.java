package app.crypto;

import app.location.LocationClient;

/**
 * The location client that gathers points and the listener registered on it.
 */
public class LocationCollector {
    public LocationClient client;
    /**
     * Typed Object to match LocationClient.unregisterListener(Object).
     */
    public Object listener;
}
