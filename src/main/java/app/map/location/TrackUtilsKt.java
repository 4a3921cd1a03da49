package app.map.location;

public final class TrackUtilsKt {
  // 24：后两个参数使用默认值
  public static final TerminalLocation EMPTY_LOCATION =
      new TerminalLocation(0.0, 0.0, 0L, null, false, 24);
  public static final TerminalLocation DEFAULT_LOCATION =
      new TerminalLocation(0.0, 0.0, 0L, null, false, 24);

  public static final boolean getLatLngValid(TerminalLocation location) {
    return location != EMPTY_LOCATION && location != DEFAULT_LOCATION;
  }

  public static final b.c.a.f.k.b.b_2 toLatestPointRequest(TerminalId terminalId) {
    return new b.c.a.f.k.b.b_2(terminalId.serviceId, terminalId.terminalId);
  }

  public static final TerminalLocation toLocationInfo(b.c.a.c.a location) {
    double latitude = location.q;
    double longitude = location.r;
    // The time is the moment of conversion, not a time read from the location.
    long time = System.currentTimeMillis();
    String info = location.f;
    boolean empty = info == null || info.length() == 0;
    // The flag is true only when the info string is non-null and non-empty.
    return new TerminalLocation(latitude, longitude, time, info, !empty);
  }

  public static final TerminalLocation toLocationInfoFromPoint(b.c.a.f.k.a.a latestPoint) {
    // Latest points take their time from the point itself and carry empty info with the flag
    // false.
    return new TerminalLocation(latestPoint.a.a, latestPoint.a.b, latestPoint.a.c, "", false);
  }

  public static final b.c.a.f.c toTrackParam(TerminalId terminalId) {
    return new b.c.a.f.c(terminalId.serviceId, terminalId.terminalId);
  }

  public static final boolean isStopErrorCode(int code) {
    return code == 2010 || code == 2009;
  }

  public static final boolean isStartErrorCode(int code) {
    return code == 2005 || code == 2006 || code == 2007;
  }
}
