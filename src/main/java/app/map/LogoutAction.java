/*
 * Runs logout as a coroutine in the settings fragment's lifecycle scope, so destroying the
 * fragment's lifecycle cancels a logout still in progress. The Context receiver given to invoke is
 * handed unchanged to LogoutCoroutineKt.logout.
 */
package app.map;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import app.net.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineStart;

/**
 * Takes a Context receiver and runs SettingsFragment.logout in the lifecycle scope of the
 * owning fragment.
 */
public final class LogoutAction extends Lambda implements Function1 {

    public final SettingsFragment owner;

    @Override
    public Object invoke(Object receiver) {
        // A null receiver is rejected with an exception before anything is launched.
        if (receiver != null) {
            // Default context and start mode.
            CoroutineUtils.launchCoroutine(LifecycleOwnerKt.getLifecycleScope(this.owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> LogoutCoroutineKt.logout(this.owner, (Context) receiver, completion));
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }

    /**
     * Arity 1 matches the single receiver argument that invoke takes.
     */
    public LogoutAction(SettingsFragment owner) {
        super(1);
        this.owner = owner;
    }
}
