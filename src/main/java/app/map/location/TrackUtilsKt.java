/*
 * Converts between the app's terminal and location types and the track SDK's request, parameter
 * and point types, and sorts SDK result codes into started groups.
 */
package app.map.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.entity.LatestPoint;
import com.amap.api.track.query.model.LatestPointRequest;

public final class TrackUtilsKt {
  // 24：后两个参数使用默认值
  public static final TerminalLocation EMPTY_LOCATION =
      new TerminalLocation(0.0, 0.0, 0L, null, false, 24);
  public static final TerminalLocation DEFAULT_LOCATION =
      new TerminalLocation(0.0, 0.0, 0L, null, false, 24);

  /**
   * Compares by reference, so only the two constants above count as invalid; a new
   * TerminalLocation holding the same zero values is valid.
   */
  public static final boolean isLocationValid(TerminalLocation location) {
    return location != EMPTY_LOCATION && location != DEFAULT_LOCATION;
  }

  public static final LatestPointRequest toLatestPointRequest(TerminalId terminalId) {
    return new LatestPointRequest(terminalId.sid, terminalId.tid);
  }

  public static final TerminalLocation toLocationInfo(AMapLocation location) {
    double latitude = location.getLatitude();
    double longitude = location.getLongitude();
    // The timestamp is the moment of conversion, not of the location fix; the last flag is true
    // only for a non-empty address, so a null or empty address gives false.
    long time = System.currentTimeMillis();
    String info = location.getAddress();
    boolean empty = info == null || info.length() == 0;
    return new TerminalLocation(latitude, longitude, time, info, !empty);
  }

  public static final TerminalLocation toLocationInfoFromPoint(LatestPoint latestPoint) {
    // Keeps the point's own time but sets an empty address and a false flag.
    return new TerminalLocation(latestPoint.getPoint().getLat(), latestPoint.getPoint().getLng(), latestPoint.getPoint().getTime(), "", false);
  }

  public static final TrackParam toTrackParam(TerminalId terminalId) {
    return new TrackParam(terminalId.sid, terminalId.tid);
  }

  public static final boolean isGatherStartedCode(int code) {
    return code == 2010 || code == 2009;
  }

  public static final boolean isTrackStartedCode(int code) {
    return code == 2005 || code == 2006 || code == 2007;
  }
}
