/*
 * Wraps a UserInfo and decides whether it stands for a signed-in user; the no-argument form and a
 * mask with bit 0x1 set both wrap DEFAULT_USER_INFO.
 */
package app.passport;

import kotlin.jvm.internal.Intrinsics;

public final class LoginState
{
    public final UserInfo userInfo;

    /**
     * True only when uid differs from the default's uid (Long.MAX_VALUE) and the access token is
     * non-null and non-empty. For the default state the uids match, so the result is false.
     */
    public final boolean isLoggedIn() {
        return (this.userInfo.uid != UserMapperKt.DEFAULT_USER_INFO.uid) && this.userInfo.accessToken != null && this.userInfo.accessToken.length() != 0;
    }

    public LoginState(UserInfo uinfo) {
        if (uinfo == null) {
            Intrinsics.checkNotNullParameter(null, "userInfo");
            throw null;
        }
        this.userInfo = uinfo;
    }

    public LoginState(final UserInfo userInfo, final int n) {
        this((n & 0x1) != 0x0 ? UserMapperKt.DEFAULT_USER_INFO : userInfo);
    }

    public LoginState() {
        this(null, 1);
    }
}
