package app.map.location;

import kotlin.coroutines.Continuation;

/**
 * Turns one latest-point query result into a single resume of the waiting coroutine.
 */
public final class LatestPointCallback extends BaseLocationHolder {

  public final Continuation<? super ResultHolder<TerminalLocation>> continuation;
  public final j.o.c.m_2 doneFlag;

  public LatestPointCallback(Continuation<? super ResultHolder<TerminalLocation>> continuation,
      TrackClientManager client, TerminalId location, j.o.c.m_2 done) {
    super();
    this.continuation = continuation;
    this.doneFlag = done;
  }

  @Override
  public void onResult(b.c.a.f.k.b.c p0) {
    // 只回调一次
    if (doneFlag.a) {
      return;
    } else {
      doneFlag.a = true;
    }

    if (p0 == null) {
      ResultHolder<TerminalLocation> failure = new ResultHolder<>();
      failure.success = false;

      continuation.resumeWith(failure);
      return;
    } else {
      try {
        // Success needs code 10000 and a point time other than 0. Any exception while reading the
        // point is also reported as a failure.
        boolean success = p0.a_4 == 10000;

        success = success && p0.d.a.c != 0L;
        if (success) {
          TerminalLocation location = TrackUtilsKt.toLocationInfoFromPoint(p0.d);
          ResultHolder<TerminalLocation> result = new ResultHolder<>();
          result.success = true;
          result.value = location;

          continuation.resumeWith(result);
          return;
        } else {
          ResultHolder<TerminalLocation> failure = new ResultHolder<>();
          failure.success = false;

          continuation.resumeWith(failure);
          return;
        }
      } catch (Exception e) {
        ResultHolder<TerminalLocation> failure = new ResultHolder<>();
        failure.success = false;

        continuation.resumeWith(failure);
        return;
      }
    }
  }
}
