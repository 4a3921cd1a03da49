package app.map;

import com.melrenex.family.SplashActivity;

/**
 * Navigation callback that closes the splash screen once the route has been reached.
 */
public final class SplashExitCallback extends b.b.a.a.d.b.b_2 {

    public final SplashActivity activity;

    @Override
    public void b(b.b.a.a.d.a postcard) {
        activity.finish();
    }

    public SplashExitCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }
}
