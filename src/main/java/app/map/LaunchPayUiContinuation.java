/*
 * Holds the resume state of launchPayUI: the resume result, a label and three saved slots, of
 * which saved0 and saved1 are passed back in as host and context.
 */
package app.map;

import android.content.Context;

import app.net.CoroutineUtils;
import app.ui.ProgressHost;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.melrenex.family.PayUI_LauncherKt", f = "PayUI+Launcher.kt", l = { 28 }, m = "launchPayUI")
public final class LaunchPayUiContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object saved0;
    public Object saved1;
    public Object saved2;

    public LaunchPayUiContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit makes label negative and keeps its other bits; for example 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return new PayApiCoroutine((ProgressHost) saved0, (Context) saved1).invokeSuspend(this);
    }
}
