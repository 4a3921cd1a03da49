/*
 * Coroutine body that MeFragment launches through launchWhenStarted when a DueDateChangedEvent
 * arrives. It only redraws the fragment's account views through refreshContent and never suspends.
 * create makes a fresh copy bound to the same fragment and the given scope, and invoke runs that
 * copy's body at once.
 */
package app.map;

import app.net.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.melrenex.family.MeFragment$onDueDateChanged$1", f = "Me.kt", l = {}, m = "invokeSuspend")
public final class DueDateChangedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final MeFragment fragment;

    @Override 
    public final Object invoke(Object value, Object completion) {
        // The instance passed to launchWhenStarted has a null completion, so the work is done on a
        // fresh copy built by create with the supplied scope and completion.
        DueDateChangedCoroutine dueDateChangedCoroutine = (DueDateChangedCoroutine) (Object) create(value, (Continuation) completion);
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        MeFragment.refreshContent(dueDateChangedCoroutine.fragment);
        return Unit.INSTANCE;
    }

    @Override 
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        DueDateChangedCoroutine dueDateChangedCoroutine = new DueDateChangedCoroutine(this.fragment, completion);
        dueDateChangedCoroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) dueDateChangedCoroutine;
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        // A failed resumed result is rethrown before any view is touched; otherwise there is one
        // refresh and the body completes with Unit.
        CoroutineUtils.throwOnFailure(result);
        MeFragment.refreshContent(this.fragment);
        return Unit.INSTANCE;
    }

    public DueDateChangedCoroutine(MeFragment meFragment, Continuation completion) {
        super(2, completion);
        this.fragment = meFragment;
    }
}
