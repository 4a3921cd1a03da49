package app.crypto;

/**
 * How often locations are gathered and how often they are packed for upload, in seconds.
 */
public class LocalOption {
    /**
     * The defaults gather every 5 seconds and pack every 30, so there are six gathers per pack.
     */
    public long gatherInterval = 5;
    public long packInterval = 30;

    public long getGatherInterval() {
        return gatherInterval;
    }

    public long getPackInterval() {
        return packInterval;
    }
}
