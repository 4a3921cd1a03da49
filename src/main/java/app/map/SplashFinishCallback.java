/*
 * Callback for a route started from SplashActivity; onArrival closes the splash, and no other
 * navigation event is handled here.
 */
package app.map;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.melrenex.family.SplashActivity;

public final class SplashFinishCallback extends NavCallback {
    public final SplashActivity activity;

    @Override
    public void onArrival(Postcard postcard) {
        activity.finish();
    }

    public SplashFinishCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }
}
