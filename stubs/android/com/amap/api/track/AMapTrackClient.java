// Stand-in for AMap's track SDK, written for local runs under Robolectric: gathers the device's
// fixes from LocationManager (converted to GCJ-02) and uploads them, every pack interval, to an
// in-process store shared by all clients instead of AMap's track server.
package com.amap.api.track;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.track.query.entity.LatestPoint;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class AMapTrackClient {
    /** The stand-in for AMap's track server: points by "sid/tid", oldest first. */
    private static final Map<String, List<Point>> SERVER = new HashMap<>();
    /** Error code of a latest-point query for a terminal without points (the stand-in's own). */
    static final int NO_POINT = 30001;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Point> pack = new ArrayList<>();
    private final LocationListener gatherer = this::gather;
    private final Runnable packer = this::upload;
    private int gatherSeconds = 5;
    private int packSeconds = 30;
    private TrackParam track;
    private boolean gathering;

    public AMapTrackClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Kept only: fixes come from whichever of the GPS and network providers the device has. */
    public void setLocationMode(int mode) {
    }

    public void setInterval(int gatherIntervalSeconds, int packIntervalSeconds) {
        gatherSeconds = gatherIntervalSeconds;
        packSeconds = packIntervalSeconds;
    }

    public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
        if (param.sid <= 0) {
            post(listener, l -> l.onStartTrackCallback(2019, "serviceid 非法"));
        } else if (param.tid <= 0) {
            post(listener, l -> l.onStartTrackCallback(2020, "terminal 非法"));
        } else if (track != null && track.sid == param.sid && track.tid == param.tid) {
            post(listener, l -> l.onStartTrackCallback(2006, "轨迹同步 已启动"));
        } else {
            if (track != null) {
                stopGather();
            }
            track = param;
            post(listener, l -> l.onStartTrackCallback(2005, "轨迹同步 启动成功"));
        }
    }

    public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
        if (track == null || track.sid != param.sid || track.tid != param.tid) {
            post(listener, l -> l.onStopTrackCallback(2011, "轨迹同步 未启动"));
            return;
        }
        if (gathering) {
            stopGather();
            post(listener, l -> l.onStopGatherCallback(2013, "定位采集 停止成功"));
        }
        track = null;
        post(listener, l -> l.onStopTrackCallback(2014, "轨迹同步 停止成功"));
    }

    public void startGather(OnTrackLifecycleListener listener) {
        if (track == null) {
            post(listener, l -> l.onStartGatherCallback(2008, "轨迹同步 未启动"));
        } else if (gathering) {
            post(listener, l -> l.onStartGatherCallback(2009, "定位采集 已启动"));
        } else {
            try {
                requestLocation();
            } catch (SecurityException e) {
                post(listener, l -> l.onStartGatherCallback(2004, "寻迹服务异常: " + e.getMessage()));
                return;
            }
            gathering = true;
            main.postDelayed(packer, packSeconds * 1000L);
            post(listener, l -> l.onStartGatherCallback(2010, "定位采集 启动成功"));
        }
    }

    public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
        Point latest = null;
        synchronized (SERVER) {
            List<Point> points = SERVER.get(request.sid + "/" + request.tid);
            if (points != null && !points.isEmpty()) {
                latest = points.get(points.size() - 1);
            }
        }
        LatestPointResponse response = latest == null
                ? new LatestPointResponse(NO_POINT, null)
                : new LatestPointResponse(10000, new LatestPoint(latest));
        main.post(() -> listener.onLatestPointCallback(response));
    }

    private void requestLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, gatherSeconds * 1000L, 0f, gatherer, Looper.getMainLooper());
            }
        }
    }

    private void stopLocation() {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gatherer);
    }

    /** Stops gathering and uploads what was gathered so far. */
    private void stopGather() {
        stopLocation();
        main.removeCallbacks(packer);
        gathering = false;
        upload();
    }

    private void gather(Location fix) {
        double lat = fix.getLatitude();
        double lng = fix.getLongitude();
        if (CoordinateConverter.isAMapDataAvailable(lat, lng)) {
            LatLng gcj = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                    .coord(new LatLng(lat, lng)).convert();
            lat = gcj.latitude;
            lng = gcj.longitude;
        }
        pack.add(new Point(lat, lng, fix.getTime()));
    }

    private void upload() {
        if (track != null && !pack.isEmpty()) {
            synchronized (SERVER) {
                String key = track.sid + "/" + track.tid;
                List<Point> points = SERVER.get(key);
                if (points == null) {
                    SERVER.put(key, points = new ArrayList<>());
                }
                points.addAll(pack);
            }
        }
        pack.clear();
        if (gathering) {
            main.postDelayed(packer, packSeconds * 1000L);
        }
    }

    private void post(OnTrackLifecycleListener listener, Consumer<OnTrackLifecycleListener> call) {
        if (listener != null) {
            main.post(() -> call.accept(listener));
        }
    }
}
