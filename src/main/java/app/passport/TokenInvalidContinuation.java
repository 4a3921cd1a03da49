/*
 * Coroutine body that clears a user's stored access token after the token is reported invalid.
 * create builds a fresh instance for the same UserManager and userId and keeps the CoroutineScope
 * receiver. invoke then runs invokeSuspend, which gets the passport DAO for the manager's app
 * context and writes a null token for that uid.
 */
package app.passport;

import app.net.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.CancellationException;

@DebugMetadata(c = "com.zaltario.repo.passport.UserManager$onUserTokenInvalid$1", f = "UserManager.kt", l = {}, m = "invokeSuspend")
public final class TokenInvalidContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final UserManager userManager;
    public final long userId;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion != null) {
            TokenInvalidContinuation continuation = new TokenInvalidContinuation(this.userManager, this.userId, completion);
            continuation.scope = (CoroutineScope) value;
            return (Continuation) continuation;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((TokenInvalidContinuation) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // Cancellation is rethrown so the coroutine still cancels normally. Any other exception,
        // such as a database error, is printed and swallowed, so the call still returns Unit.
        try {
            UserDao userDao = CoroutineUtils.getPassportDao(this.userManager.getAppContext());
            userDao.updateAccessToken(this.userId, null);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    public TokenInvalidContinuation(UserManager userManager, long userId, Continuation completion) {
        super(2, completion);
        this.userManager = userManager;
        this.userId = userId;
    }
}
