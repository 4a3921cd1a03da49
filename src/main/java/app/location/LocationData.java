package app.location;

/**
 * One stored location fix.
 */
public class LocationData {
    public double latitude;
    public double longitude;
    public long time;
}
