/*
 * Holds the upgrade type returned to the client together with four polling intervals for friend
 * requests, the friend list, friend locations and uploading the user's own location. The
 * no-argument constructor fills these from the DEFAULT constants, and the setters let parsed
 * values replace them. A nested Companion class has a single static instance but no members.
 */
package com.zaltario.repo.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 升级模型
 */
public final class NUpgrade {

    /**
     * The three accepted values for upgradetype. Nothing in this class checks that a stored value
     * is one of them.
     */
    public static final int UPGRADE_NONE = 0;
    public static final int UPGRADE_NORMAL = 1;
    public static final int UPGRADE_FORCE = 2;

    public int upgradetype;
    //个人圈定位获取间隔
    public int friend_request;
    //拉群友列表间隔
    public int friend_list;
    //拉群友位置信息
    public int friend_location;
    //上传自己的位置
    public int me_location;

    public final int getFriend_list() {
        return friend_list;
    }

    public final int getFriend_location() {
        return friend_location;
    }

    public final int getFriend_request() {
        return friend_request;
    }

    public final int getMe_location() {
        return me_location;
    }

    public final int getUpgradetype() {
        return upgradetype;
    }

    public final void setFriend_list(int friend_list) {
        this.friend_list = friend_list;
    }

    public final void setFriend_location(int friend_location) {
        this.friend_location = friend_location;
    }

    public final void setFriend_request(int friend_request) {
        this.friend_request = friend_request;
    }

    public final void setMe_location(int me_location) {
        this.me_location = me_location;
    }

    public final void setUpgradetype(int upgradetype) {
        this.upgradetype = upgradetype;
    }

    public NUpgrade(int upgradetype, int friend_request, int friend_list, int friend_location, int me_location) {
        super();
        this.upgradetype = upgradetype;
        this.friend_request = friend_request;
        this.friend_list = friend_list;
        this.friend_location = friend_location;
        this.me_location = me_location;
    }

    public NUpgrade() {
        // Gives no upgrade and intervals of 10, 30, 300 and 10. The constants below are
        // compile-time constants, so using them here before their declaration is legal.
        this(UPGRADE_NONE, DEFAULT_FRIEND_REQUEST, DEFAULT_FRIEND_LIST, DEFAULT_FRIEND_LOCATION, DEFAULT_ME_LOCATION);
    }


    //获取周围群友的请求间隔
    public static final int DEFAULT_FRIEND_REQUEST = 10;
    //获取群友的列表间隔
    public static final int DEFAULT_FRIEND_LIST = DEFAULT_FRIEND_REQUEST * 3;
    //获取群友的位置间隔
    public static final int DEFAULT_FRIEND_LOCATION = DEFAULT_FRIEND_REQUEST * 30;
    //上传我的位置间隔
    public static final int DEFAULT_ME_LOCATION = DEFAULT_FRIEND_REQUEST;

    /**
     * Both constructors build the same empty object, and the marker argument is ignored.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Shared single instance. It holds no state.
     */
    public static final Companion Companion = new Companion();

}
