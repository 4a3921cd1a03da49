package app.crypto;

import android.content.Context;

/**
 * Syncs packed points through its uploader; results go to listener.
 */
public class SyncClient implements SyncConnection {
    public LocalOption options;
    public final Sender sender = new Sender();
    public final TrackUploader uploader = new TrackUploader();

    public SyncClient(Context context, LocalOption options, SyncConnection.Listener listener) {
        this.options = options;
        // The sender shares this same LocalOption object, so a change to it shows in both places.
        this.sender.options = options;
    }

    /**
     * Sends with the options it holds.
     */
    public static class Sender {
        public LocalOption options;
    }
}
