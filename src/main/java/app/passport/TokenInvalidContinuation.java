package app.passport;

import app.net.CoroutineUtils;

import e.a.b0;

import java.util.concurrent.CancellationException;

@j.m.k.a.e_2(c = "com.zaltario.repo.passport.UserManager$onUserTokenInvalid$1", f = "UserManager.kt", l = {}, m = "invokeSuspend")
public final class TokenInvalidContinuation extends j.m.k.a.h_2 implements j.o.b.p {
    public b0 scope;
    public final UserManager userManager;
    public final long userId;

    @Override
    public final j.m.d<j.k_2> b(Object obj, j.m.d<?> completion) {
        if (completion != null) {
            TokenInvalidContinuation variable = new TokenInvalidContinuation(this.userManager, this.userId, completion);
            variable.scope = (b0) obj;
            return (j.m.d) variable;
        }
        j.o.c.h_2.f("completion");
        throw null;
    }

    @Override
    public final Object F(Object obj, Object obj2) {
        return ((TokenInvalidContinuation) (Object) b(obj, (j.m.d) obj2)).e(j.k_2.a);
    }

    @Override
    public final Object e(Object result) {
        CoroutineUtils.throwOnFailure(result);
        try {
            UserDao userDao = CoroutineUtils.getUserDao(this.userManager.appContext);
            userDao.updateAccessToken(this.userId, null);
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return j.k_2.a;
    }

    public TokenInvalidContinuation(UserManager userManager, long userId, j.m.d completion) {
        super(2, completion);
        this.userManager = userManager;
        this.userId = userId;
    }
}
