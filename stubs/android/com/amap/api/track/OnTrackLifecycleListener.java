// Stand-in for AMap's track SDK, written for local runs under Robolectric: the lifecycle callbacks
// of AMapTrackClient, delivered on the main thread; there is no service, so bind is never reported.
package com.amap.api.track;

public interface OnTrackLifecycleListener {
    void onBindServiceCallback(int errorCode, String errorMsg);

    void onStartGatherCallback(int errorCode, String errorMsg);

    void onStartTrackCallback(int errorCode, String errorMsg);

    void onStopGatherCallback(int errorCode, String errorMsg);

    void onStopTrackCallback(int errorCode, String errorMsg);
}
