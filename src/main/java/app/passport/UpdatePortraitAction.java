/*
 * Coroutine body that stores a user's portrait URL through a UserDao, which it takes as its
 * receiver. create makes a new instance carrying the same user id and URL and binds it to the
 * given DAO and completion. invokeSuspend then calls updateUrl once, without suspending, and
 * returns Unit.
 */
package app.passport;

import app.net.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.zaltario.repo.passport.UserManager$updatePortrait$1", f = "UserManager.kt", l = {}, m = "invokeSuspend")
public final class UpdatePortraitAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public UserDao dao;
    public final long userId;
    public final String portraitUrl;

    public UpdatePortraitAction(long userId, String portraitUrl, Continuation completion) {
        super(2, completion);
        this.userId = userId;
        this.portraitUrl = portraitUrl;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The update runs on the new instance that create returns, not on this one, whose dao may
        // still be unset.
        UpdatePortraitAction continuation = (UpdatePortraitAction) (Object) create(receiver, (Continuation) completion);
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        continuation.dao.updateUrl(continuation.userId, continuation.portraitUrl);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // With a null completion, checkNotNullParameter throws a NullPointerException that names
        // the parameter, so the throw after it is never reached.
        if (completion != null) {
            UpdatePortraitAction continuation = new UpdatePortraitAction(userId, portraitUrl, completion);
            continuation.dao = (UserDao) value;
            return (Continuation) continuation;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // dao is set only by create, so an instance used without going through create has a null
        // dao here.
        this.dao.updateUrl(userId, portraitUrl);
        return Unit.INSTANCE;
    }
}
