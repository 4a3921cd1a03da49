package app.crypto;

import android.os.RemoteException;

/**
 * The track service side that LocationTracker reports to.
 */
public class AMapTrackService {
    /**
     * The service's listener: gather results go to the bound client a, track results to
     * a(code, message) and b(code, message).
     */
    public static class d implements TrackCore.Listener {
        public Client a;

        public void a(int code, String message) {
        }

        public void b(int code, String message) {
        }
    }

    /**
     * The bound client's callbacks.
     */
    public interface Client {
        void n(int code, String message) throws RemoteException;

        void a(int code, String message) throws RemoteException;
    }
}
