/*
 * Coroutine body that opens the invite flow for one MainActivity. onInviteFriendEvent passes it to
 * launchWhenResumed, so it runs only once the activity is resumed. create copies the job and
 * stores the scope, and invoke runs create and then invokeSuspend right away. invokeSuspend calls
 * MainActivity.openInvite and returns Unit without suspending.
 */
package com.melrenex.family;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.melrenex.family.MainActivity$onInviteFriendEvent$2", f = "Main.kt", l = {}, m = "invokeSuspend")
public final class InviteFriendJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $activity;
    public CoroutineScope p$;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        InviteFriendJob job = new InviteFriendJob(this.$activity, completion);
        job.p$ = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Each invoke works on the new instance from create, so the template passed to
        // launchWhenResumed keeps p$ unset.
        return ((InviteFriendJob) (Continuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MainActivity.openInvite(this.$activity);
        return Unit.INSTANCE;
    }

    public InviteFriendJob(MainActivity mainActivity, Continuation completion) {
        super(2, (Continuation<Object>) completion);
        this.$activity = mainActivity;
    }
}
