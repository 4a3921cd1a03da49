/*
 * Wraps an AMap location client that is built on first use and reports each successful fix to one
 * optional listener. ClientInitializer creates the client with high-accuracy, repeating updates
 * and addresses, and points its callbacks back at this object. Fixes with an error code are
 * dropped, and the rest are converted and passed on to the listener.
 */
package app.map.location;

import android.content.Context;

import app.net.CoroutineUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 提供位置请求的帮助类
 */
public final class LocationProvider implements AMapLocationListener {

    public final Context appContext;

    /**
     * The client is only built when this is first read. By then appContext, which the constructor
     * sets after field initializers run, is ready for invoke to use.
     */
    public final Lazy<AMapLocationClient> locationClient = CoroutineUtils.lazy(new ClientInitializer());

    public interface LocationListener {
        public void onLocationResult(TerminalLocation terminalLocation);
    }

    public LocationListener listener;

    private final class ClientInitializer extends Lambda<AMapLocationClient> implements Function0<AMapLocationClient> {

        public ClientInitializer() {
            super(0);
        }

        @Override
        public AMapLocationClient invoke() {
            AMapLocationClient client = new AMapLocationClient(appContext);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            IntervalProvider provider = ((appContext instanceof IntervalProvider) ? (IntervalProvider) appContext : null);
            // Falls back to 10 * 1000 = 10000 when the application does not implement
            // IntervalProvider.
            option.setInterval(provider == null ? 10 * 1000 : provider.getInterval());
            option.setNeedAddress(true);
            option.setOnceLocation(false);
            client.setLocationOption(option);
            client.setLocationListener(LocationProvider.this);
            return client;
        }
    }

    public LocationProvider(final Context context) {
        this.appContext = context.getApplicationContext();
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        // Ignore results that carry an error code.
        if (location.getErrorCode() != 0) {
            return;
        }
        // Read once into a local so that a concurrent reset to null cannot slip between the check
        // and the call.
        LocationListener l = listener;
        if (l != null)
            l.onLocationResult(TrackUtilsKt.toLocationInfo(location));
    }

}
