// Stand-in for AMap's track SDK, written for local runs under Robolectric: names the terminal
// (service id, terminal id) whose points a client gathers into the in-process track store.
package com.amap.api.track;

public class TrackParam {
    final long sid;
    final long tid;

    public TrackParam(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }
}
