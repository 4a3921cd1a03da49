// Stand-in for AMap's track SDK, written for local runs under Robolectric: the in-process track
// store's answer, 10000 with the point, or an error code when the terminal has none.
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.LatestPoint;

public class LatestPointResponse {
    private final int errorCode;
    private final LatestPoint latestPoint;

    public LatestPointResponse(int errorCode, LatestPoint latestPoint) {
        this.errorCode = errorCode;
        this.latestPoint = latestPoint;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
