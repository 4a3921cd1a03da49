/*
 * Converts between the network account model, the stored DUser row and UserInfo, and maps the
 * integer member code to MemberState. DEFAULT_USER_INFO is the placeholder that LoginState
 * compares against to decide a user is signed out. toDUser stamps login with the current time,
 * which getLatestUser in the DAO orders by.
 */
package app.passport;

import com.zaltario.repo.model.DUser;
import com.zaltario.repo.model.NAccountUser;

import kotlin.jvm.internal.Intrinsics;

public final class UserMapperKt
{
    public static final UserInfo DEFAULT_USER_INFO;

    static {
        // 1022 is 0x3FE, with every default bit set except 0x1, so the Long.MAX_VALUE passed as
        // uid is kept and every other field takes its default.
        DEFAULT_USER_INFO = new UserInfo(Long.MAX_VALUE, null, null, null, null, 0L, 0L, null, null, null, 1022);
    }

    public static final UserInfo accountToUserInfo(final NAccountUser nAccountUser) {
        if (nAccountUser != null) {
            return new UserInfo(nAccountUser.getUid(), nAccountUser.getUsername(), nAccountUser.getNickname(), nAccountUser.getAccesstoken(), nAccountUser.getUrl(), nAccountUser.getSid(), nAccountUser.getTid(), nAccountUser.getTname(), toMemberState(nAccountUser.getMember()), nAccountUser.getExpire());
        }
        Intrinsics.checkNotNullParameter(null, "$this$toUserInfo");
        throw null;
    }

    /**
     * 0 maps to NonMember, 1 to Member, and any other code to an UnknownState whose reason names
     * that code, such as unknown member state 5.
     */
    public static final MemberState toMemberState(final int n) {
        if (n != 0) {
            MemberState memberState;
            if (n != 1) {
                memberState = new MemberState.UnknownState("unknown member state " + n);
            }
            else {
                memberState = MemberState.Member.INSTANCE;
            }
            return memberState;
        }
        return MemberState.NonMember.INSTANCE;
    }

    public static final DUser toDUser(UserInfo userInfo) {
        long uid = userInfo.uid;
        String username = userInfo.userName;
        String accesstoken = userInfo.accessToken;
        String nickname = userInfo.nickName;
        String url = userInfo.url;
        long sid = userInfo.trackSid;
        long tid = userInfo.trackTid;
        String tname = userInfo.trackName;
        MemberState memberState = userInfo.memberState;
        // Inverse of toMemberState: Member writes 1, NonMember writes 0 and anything else writes
        // 2. An unknown code 5 is therefore stored as 2 and reads back as an UnknownState with
        // reason unknown member state 2.
        int member = MemberState.Member.INSTANCE.equals(memberState)?1:MemberState.NonMember.INSTANCE.equals(memberState)?0:2;

        String expire = userInfo.expire;
        return new DUser(uid, username, accesstoken, nickname, url, sid, tid, tname, member, expire, System.currentTimeMillis());
    }

    /**
     * Null input throws. A row with NULL in userName, nickName, url, tname or expire also throws,
     * because the UserInfo constructor rejects those nulls.
     */
    public static final UserInfo toUserInfo(final DUser dUser) {
        if (dUser != null) {
            return new UserInfo(dUser.getUid(), dUser.getUserName(), dUser.getNickName(), dUser.getAccessToken(), dUser.getUrl(), dUser.getSid(), dUser.getTid(), dUser.getTname(), toMemberState(dUser.getMember()), dUser.getExpire());
        }
        Intrinsics.checkNotNullParameter(null, "$this$toUserInfo");
        throw null;
    }
}
