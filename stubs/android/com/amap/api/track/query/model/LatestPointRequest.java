// Stand-in for AMap's track SDK, written for local runs under Robolectric: asks the in-process
// track store (not AMap's server) for a terminal's latest point.
package com.amap.api.track.query.model;

public class LatestPointRequest {
    public final long sid;
    public final long tid;

    public LatestPointRequest(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }
}
