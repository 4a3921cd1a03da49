/*
 * Coroutine body for the splash screen that opens the "/user/privacy" route with fade transitions,
 * for result with request code 1026. invoke creates a fresh copy through create and runs
 * invokeSuspend once. No step suspends, so the call returns Unit as soon as navigation has
 * started.
 */
package app.map;

import app.net.CoroutineUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import com.melrenex.family.SplashActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.melrenex.family.SplashActivity$showPrivacy$1", f = "Splash.kt", l = {  }, m = "invokeSuspend")
public final class PrivacyDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final SplashActivity activity;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            // A new instance for each start keeps each run's scope separate while every run shares
            // the same activity.
            PrivacyDialogCoroutine coroutine = new PrivacyDialogCoroutine(this.activity, completion);
            coroutine.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) coroutine;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Postcard postcard = ARouter.getInstance().build("/user/privacy");
        // Transitions are set on the postcard before navigation, which applies them when it starts
        // the activity.
        postcard.withTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Passing a request code starts the target for result, so its answer arrives in
        // SplashActivity's onActivityResult.
        postcard.navigation(activity, 1026);
        return Unit.INSTANCE;
    }

    public PrivacyDialogCoroutine(SplashActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PrivacyDialogCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
