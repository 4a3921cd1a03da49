// Stand-in for Reyun's TrackingIO SDK, written for local runs under Robolectric: instead of
// sending to Reyun's servers it keeps the init state in memory and logs the events.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

public class Tracking {
    private static final String TAG = "Tracking";
    private static String appKey;
    private static String channelId;

    public static synchronized void initWithKeyAndChannelId(Application context, String key, String channel) {
        appKey = key;
        channelId = channel;
        Log.i(TAG, "init appKey=" + key + " channel=" + channel + " package=" + context.getPackageName());
    }

    public static synchronized void setEvent(String eventName) {
        if (appKey == null) {
            Log.w(TAG, "event " + eventName + " dropped: not initialised");
            return;
        }
        Log.i(TAG, "event " + eventName + " for " + appKey + "/" + channelId);
    }
}
