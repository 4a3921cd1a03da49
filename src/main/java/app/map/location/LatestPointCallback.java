/*
 * Turns the first latest-point reply of a track query into a ResultHolder and resumes the waiting
 * coroutine with it. A reply counts as success only with error code 10000 and a nonzero point
 * time. A null reply, or any exception while reading the reply, resumes with a failure instead.
 */
package app.map.location;

import com.amap.api.track.query.model.LatestPointResponse;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

public final class LatestPointCallback extends BaseTrackListener {

  public final Continuation<? super ResultHolder<TerminalLocation>> continuation;
  /**
   * Shared flag that the first call sets, so a later reply never resumes the continuation a second
   * time.
   */
  public final Ref.BooleanRef doneFlag;

  public LatestPointCallback(Continuation<? super ResultHolder<TerminalLocation>> continuation,
      TrackClientManager client, TerminalId terminalId, Ref.BooleanRef done) {
    super();
    this.continuation = continuation;
    this.doneFlag = done;
  }

  @Override
  public void onLatestPointCallback(LatestPointResponse response) {
    // 只回调一次
    if (doneFlag.element) {
      return;
    } else {
      doneFlag.element = true;
    }

    if (response == null) {
      ResultHolder<TerminalLocation> failure = new ResultHolder<>();
      failure.success = false;

      continuation.resumeWith(failure);
      return;
    } else {
      try {
        boolean success = response.getErrorCode() == 10000;

        // A missing latest point or point throws here and ends in the catch as a failure; for
        // example, code 10000 with time 0 also fails.
        success = success && response.getLatestPoint().getPoint().getTime() != 0L;
        if (success) {
          TerminalLocation location = TrackUtilsKt.toLocationInfoFromPoint(response.getLatestPoint());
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
