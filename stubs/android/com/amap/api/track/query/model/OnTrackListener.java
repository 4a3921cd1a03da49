// Stand-in for AMap's track SDK, written for local runs under Robolectric: query results from the
// in-process track store, delivered on the main thread.
package com.amap.api.track.query.model;

public interface OnTrackListener {
    default void onLatestPointCallback(LatestPointResponse response) {
    }
}
