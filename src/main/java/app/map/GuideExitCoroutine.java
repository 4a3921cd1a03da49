/*
 * Coroutine body that leaves the guide screen by routing to "/main/main", then finishes
 * GuideActivity only once that route arrives. invoke builds a fresh copy through create and runs
 * invokeSuspend on it at once. The body has no suspension point, so that one call runs it to
 * completion and returns Unit.
 */
package app.map;

import app.net.CoroutineUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import com.melrenex.family.GuideActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.melrenex.family.GuideActivity$exitGuide$1", f = "Guide.kt", l = {  }, m = "invokeSuspend")
public final class GuideExitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final GuideActivity activity;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            // Each start gets its own instance bound to the same activity; the scope passed in is
            // stored on the copy, not on this instance.
            GuideExitCoroutine coroutine = new GuideExitCoroutine(this.activity, completion);
            coroutine.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) coroutine;
        } else {
            Intrinsics.checkNotNullParameter(null, "completion");
            throw null;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Postcard route = ARouter.getInstance().build("/main/main");
        // Finishing in onArrival rather than right after navigation keeps the guide on screen
        // until the main screen is reached; if the route is not found, onArrival is not called and
        // the guide stays open.
        route.navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                activity.finish();
            }
        });
        return Unit.INSTANCE;
    }

    public GuideExitCoroutine(GuideActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GuideExitCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
