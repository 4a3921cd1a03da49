/*
 * Holds a user's profile, access token, track selection, membership and expiry, with equals,
 * hashCode and toString over all ten fields. The main constructor rejects null for every reference
 * field except accessToken. A second constructor takes a bit mask that swaps chosen arguments for
 * defaults, and the no-argument constructor uses it to build an empty profile. Only uid is final;
 * the other fields can be reassigned after construction.
 */
package app.passport;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {

    public final long uid;
    public String userName;
    public String nickName;
    public String accessToken;
    public String url;
    public long trackSid;
    public long trackTid ;
    public String trackName ;
    public MemberState memberState ;
    public String expire ;

    @Override
    public String toString() {
        return new StringBuilder("UserInfo(uid=").append(uid).append(", userName=").append(userName)
                .append(", nickName=").append(nickName).append(", accessToken=").append(accessToken).append(", url=").append(url)
                .append(", trackSid=").append(trackSid).append(", trackTid=").append(trackTid).append(", trackName=").append(trackName)
                .append(", isMember=").append(memberState).append(", expire=").append(expire).append(")").toString();
    }

    /**
     * Throws through Intrinsics.checkNotNullParameter, naming the parameter, when userName,
     * nickName, url, trackName, isMember or expire is null; accessToken may be null.
     */
    public UserInfo(final long uid, final String userName, final String nickName, final String accessToken, final String url, final long trackSid, final long trackTid, final String trackName, final MemberState isMember, final String expire) {
        if (userName == null) {
            Intrinsics.checkNotNullParameter(null, "userName");
            throw null;
        }
        if (nickName == null) {
            Intrinsics.checkNotNullParameter(null, "nickName");
            throw null;
        }
        if (url == null) {
            Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }
        if (trackName == null) {
            Intrinsics.checkNotNullParameter(null, "trackName");
            throw null;
        }
        if (isMember == null) {
            Intrinsics.checkNotNullParameter(null, "isMember");
            throw null;
        }
        if (expire == null) {
            Intrinsics.checkNotNullParameter(null, "expire");
            throw null;
        }
        this.uid = uid;
        this.userName = userName;
        this.nickName = nickName;
        this.accessToken = accessToken;
        this.url = url;
        this.trackSid = trackSid;
        this.trackTid = trackTid;
        this.trackName = trackName;
        this.memberState = isMember;
        this.expire = expire;
    }

    /**
     * Each set bit replaces one argument. 0x1 sets uid to Long.MAX_VALUE. 0x2, 0x4, 0x10, 0x80 and
     * 0x200 set userName, nickName, url, trackName and expire to an empty string. 0x8 sets
     * accessToken to null, and 0x20 and 0x40 set trackSid and trackTid to 0. 0x100 sets an
     * UnknownState with a null reason. Unset bits keep the argument, which must then pass the main
     * constructor's null checks.
     */
    public UserInfo(final long uid, final String userName, final String nickName, final String accessToken, final String url, final long trackSid, final long trackTid, final String trackName, final MemberState memberState, final String s, final int n) {
        this((n & 0x1) != 0x0 ? Long.MAX_VALUE : uid, (n & 0x2) != 0x0 ? "" : userName, (n & 0x4) != 0x0 ? "" : nickName, (n & 0x8) != 0x0 ? null : accessToken,
                (n & 0x10) != 0x0 ? "" : url, (n & 0x20) != 0x0 ? 0L : trackSid, (n & 0x40) == 0x0 ? trackTid : 0L,
                (n & 0x80) != 0x0 ? "" : trackName, (n & 0x100) != 0x0 ? new MemberState.UnknownState(null, 1) : memberState,
                (n & 0x200) == 0x0 ? s : "");
        int accessTokenBit = n & 0x8;
    }

    /**
     * 1023 is 0x3FF, with every bit set, so all ten arguments are replaced: uid becomes
     * Long.MAX_VALUE, the strings become empty, the token null and both track ids 0.
     */
    public UserInfo() {
        this(0L, null, null, null, null, 0L, 0L, null, null, null, 1023);
    }

    /**
     * Equal when it is the same object, or another UserInfo whose ten fields all match; strings
     * and memberState are compared through Intrinsics.areEqual, which accepts nulls.
     */
    public boolean equals(final Object o) {
        boolean b;
        if (this != o) {
            label2: {
                if (o instanceof UserInfo) {
                    final UserInfo userInfo = (UserInfo)o;
                    if (this.uid == userInfo.uid && Intrinsics.areEqual(this.userName, userInfo.userName) && Intrinsics.areEqual(this.nickName, userInfo.nickName) && Intrinsics.areEqual(this.accessToken, userInfo.accessToken) && Intrinsics.areEqual(this.url, userInfo.url) && this.trackSid == userInfo.trackSid && this.trackTid == userInfo.trackTid && Intrinsics.areEqual(this.trackName, userInfo.trackName) && Intrinsics.areEqual(this.memberState, userInfo.memberState) && Intrinsics.areEqual(this.expire, userInfo.expire)) {
                        b = true;
                        break label2;
                    }
                }
                b = false;
            }
            if (!b) {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds the same ten fields as equals in declaration order, multiplying the running total by
     * 31 before adding each next field. Longs fold as (int)(v ^ v >>> 32), and a null field adds
     * 0. All fields but uid are mutable, so changing one while the object is a hash set element or
     * map key changes its hash.
     */
    public int hashCode() {
        final long uid = this.uid;
        // For uid 5 the running total starts at (int)(5 ^ 0) * 31 = 155.
        int n = (int)(uid ^ uid >>> 32) * 31;
        final String userName = this.userName;
        int hashCode = 0;
        int hashCode2;
        if (userName != null) {
            hashCode2 = userName.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final int n2 = (n + hashCode2) * 31;
        final String nickName = this.nickName;
        int hashCode3;
        if (nickName != null) {
            hashCode3 = nickName.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        int n3 = (n2 + hashCode3) * 31;
        final String accessToken = this.accessToken;
        int hashCode4;
        if (accessToken != null) {
            hashCode4 = accessToken.hashCode();
        }
        else {
            hashCode4 = 0;
        }
        final int n4 = (n3 + hashCode4) * 31;
        final String url = this.url;
        if (url != null) {
            hashCode = url.hashCode();
        }
        final int n5 = (n4 + hashCode) * 31;
        final long trackSid = this.trackSid;
        final long trackTid = this.trackTid;
        final int hashCode5 = this.trackName != null ? this.trackName.hashCode() : 0;
        final MemberState memberState = this.memberState;
        int hashCode6 = 0;
        int hashCode7;
        if (memberState != null) {
            hashCode7 = memberState.hashCode();
        }
        else {
            hashCode7 = 0;
        }
        final String expire = this.expire;
        if (expire != null) {
            hashCode6 = expire.hashCode();
        }
        return (((((n5 + (int) (trackSid ^ trackSid >>> 32)) * 31 + (int) (trackTid ^ trackTid >>> 32)) * 31 + hashCode5) * 31 + hashCode7) * 31 + hashCode6);
    }
}
