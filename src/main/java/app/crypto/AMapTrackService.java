package app.crypto;

import android.os.RemoteException;

/**
 * The track service side that LocationTracker reports to.
 */
public class AMapTrackService {
    /**
     * The service's listener: gather results go to the bound client, track results to
     * onStartTrack(code, message) and onStopTrack(code, message).
     */
    public static class CoreListener implements TrackCore.Listener {
        /**
         * The bound client that gather results go to. It may be null until it is bound.
         */
        public Client client;

        public void onStartTrack(int code, String message) {
        }

        public void onStopTrack(int code, String message) {
        }
    }

    /**
     * The bound client's callbacks.
     */
    public interface Client {
        /**
         * Both methods declare RemoteException, so callers must catch it.
         */
        void onStartGather(int code, String message) throws RemoteException;

        void onStopGather(int code, String message) throws RemoteException;
    }
}
