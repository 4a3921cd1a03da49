package app.crypto;

import android.content.Context;

/**
 * Syncs packed points through its uploader; results go to listener.
 */
public class SyncClient implements SyncConnection {
    public final Context context;
    public LocalOption options;
    public final Sender sender = new Sender();
    public final TrackUploader uploader = new TrackUploader();
    public final SyncConnection.Listener listener;

    public SyncClient(Context context, LocalOption options, SyncConnection.Listener listener) {
        this.context = context;
        this.options = options;
        this.sender.options = options;
        this.listener = listener;
    }

    /**
     * Sends with the options it holds.
     */
    public static class Sender {
        public LocalOption options;
    }
}
