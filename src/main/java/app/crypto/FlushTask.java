package app.crypto;

/**
 * Flushes an uploader.
 */
public class FlushTask implements Runnable {
    /**
     * Final, so a task always flushes the uploader it was built with.
     */
    public final TrackUploader uploader;

    public FlushTask(TrackUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        uploader.flush();
    }
}
