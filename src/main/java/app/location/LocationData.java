package app.location;

/**
 * One stored location fix.
 */
public class LocationData {
}
