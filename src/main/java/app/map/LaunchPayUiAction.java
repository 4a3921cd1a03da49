/*
 * Function1 over a Context that starts a LaunchPayUiCoroutine, built from this action and the
 * context, on the lifecycle scope of the ProgressHost given at construction. Because that scope
 * belongs to the host's lifecycle, the coroutine is cancelled when the host is destroyed. A null
 * context throws instead.
 */
package app.map;

import android.content.Context;

import app.net.CoroutineUtils;
import app.ui.ProgressHost;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches the pay UI on the host's lifecycle scope for the given context.
 */
public final class LaunchPayUiAction extends Lambda implements Function1 {
    public LaunchPayUiAction(ProgressHost fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Context context = (Context) obj;
        if (context != null) {
            // Default context and start mode.
            CoroutineUtils.launchCoroutine(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> new LaunchPayUiCoroutine(this, context).invokeSuspend(completion));
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }


    /**
     * Host whose lifecycle scope runs the coroutine.
     */
    public final ProgressHost fragment;
}
