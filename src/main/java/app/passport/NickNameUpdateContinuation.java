/*
 * Coroutine body that writes a new nickname for one user through a UserDao. create copies userId
 * and nickName into a fresh instance and stores the coroutine receiver as dao. Both invoke and
 * invokeSuspend then call updateNickName with those values and return Unit.
 */
package app.passport;

import app.net.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.zaltario.repo.passport.UserManager$updateNickName$1", f = "UserManager.kt", l = {}, m = "invokeSuspend")
public final class NickNameUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public UserDao dao;
    public final String nickName;
    public final long userId;

    public NickNameUpdateContinuation(long userId, String nickName, Continuation completion) {
        super(2, completion);
        this.userId = userId;
        this.nickName = nickName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            NickNameUpdateContinuation continuation = new NickNameUpdateContinuation(this.userId, this.nickName, completion);
            continuation.dao = (UserDao) value;
            return (Continuation) continuation;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        NickNameUpdateContinuation instance = (NickNameUpdateContinuation) (Object) create(value, (Continuation) completion);
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        instance.dao.updateNickName(instance.userId, instance.nickName);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        this.dao.updateNickName(this.userId, this.nickName);
        return Unit.INSTANCE;
    }
}
