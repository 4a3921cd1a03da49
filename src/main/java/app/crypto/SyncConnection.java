package app.crypto;

/**
 * The connection that syncs the track to the server.
 */
public interface SyncConnection {
    /**
     * Each result arrives as one call with a code and its error text.
     */
    interface Listener {
        void onResult(boolean auth, int code, String errorInfo);
    }
}
