/*
 * Holds the suspended state of AccountManager.awaitResource and re-enters that method when it is
 * resumed.
 */
package app.map.repo;

import app.account.AccountManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.zaltario.repo.ResponseKt", f = "Response.kt", l = {21}, m = "awaitResource")
public final class AwaitResourceContinuation extends ContinuationImpl {
  public Object L$0;
  public int label;
  public Object result;

  public AwaitResourceContinuation(Continuation<Object> $completion) {
    super($completion);
  }

  // Stores the resumed value, sets the top bit of label and calls awaitResource again with null
  // and this object as its continuation.
  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return AccountManager.awaitResource(null, this);
  }
}
