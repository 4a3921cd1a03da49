package app.crypto;

/**
 * Runs the gather and upload tasks with the given options and reports through callback.
 */
public class TrackMonitor {
    public LocalOption options;
    public SyncConnection connection;
    public Callback callback;
    public Object session;

    public TrackMonitor(LocalOption options, SyncClient connection, Callback callback) {
        this.options = options;
        // Stored as the SyncConnection interface, although the constructor requires a SyncClient.
        this.connection = connection;
        this.callback = callback;
    }

    /**
     * Each start or stop of gathering or tracking reports one call with a result code and a
     * message.
     */
    public interface Callback {
        void onStartGather(int code, String message);

        void onStartTrack(int code, String message);

        void onStopGather(int code, String message);

        void onStopTrack(int code, String message);
    }
}
