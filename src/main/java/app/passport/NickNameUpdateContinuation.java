package app.passport;

import app.net.CoroutineUtils;

@j.m.k.a.e_2(c = "com.zaltario.repo.passport.UserManager$updateNickName$1", f = "UserManager.kt", l = {}, m = "invokeSuspend")
public final class NickNameUpdateContinuation extends j.m.k.a.h_2 implements j.o.b.p {
    public UserDao dao;
    public final String nickName;
    public final long userId;

    public NickNameUpdateContinuation(long userId, String str, j.m.d completion) {
        super(2, completion);
        this.userId = userId;
        this.nickName = str;
    }

    @Override
    public final j.m.d<j.k_2> b(Object obj, j.m.d<?> completion) {
        if (completion != null) {
            NickNameUpdateContinuation variable = new NickNameUpdateContinuation(this.userId, this.nickName, completion);
            variable.dao = (UserDao) obj;
            return (j.m.d) variable;
        }
        j.o.c.h_2.f("completion");
        throw null;
    }

    @Override
    public final Object F(Object p1, Object p2) {
        NickNameUpdateContinuation instance = (NickNameUpdateContinuation) (Object) b(p1, (j.m.d) p2);
        CoroutineUtils.throwOnFailure(j.k_2.a);
        instance.dao.updateNickName(instance.userId, instance.nickName);
        return j.k_2.a;
    }

    @Override
    public final Object e(Object result) {
        CoroutineUtils.throwOnFailure(result);
        this.dao.updateNickName(this.userId, this.nickName);
        return j.k_2.a;
    }
}
