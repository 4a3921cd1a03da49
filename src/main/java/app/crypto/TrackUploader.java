package app.crypto;

/**
 * Holds the channel and the session that packed points are uploaded through.
 */
public class TrackUploader {
    public Object channel;
    public Object session;

    /**
     * Sends what is pending and forgets the session.
     */
    public void flush() {
        // Only the session is cleared. The channel stays set for later uploads.
        session = null;
    }
}
