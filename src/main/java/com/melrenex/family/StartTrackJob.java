/*
 * Coroutine body that asks one MainActivity to start the tracking service. onCreate hands it to
 * launchWhenCreated, so it runs once the lifecycle is at least created. create copies the job and
 * stores the scope, and invoke runs create and then invokeSuspend right away. invokeSuspend calls
 * MainActivity.startTrackAsync, which starts the service only for a valid user, and returns Unit
 * without suspending.
 */
package com.melrenex.family;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.melrenex.family.MainActivity$onCreate$3", f = "Main.kt", l = {}, m = "invokeSuspend")
public final class StartTrackJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $activity;
    public CoroutineScope p$;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        StartTrackJob job = new StartTrackJob(this.$activity, completion);
        job.p$ = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((StartTrackJob) (Continuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MainActivity.startTrackAsync(this.$activity);
        return Unit.INSTANCE;
    }

    public StartTrackJob(MainActivity mainActivity, Continuation completion) {
        super(2, (Continuation<Object>) completion);
        this.$activity = mainActivity;
    }
}
