// Stand-in for AMap's track SDK, written for local runs under Robolectric: the latest point of a
// terminal as the in-process track store holds it.
package com.amap.api.track.query.entity;

public class LatestPoint {
    private final Point point;

    public LatestPoint(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
