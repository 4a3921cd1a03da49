/*
 * Wraps one home-screen item as an int type tag plus an untyped payload, both of which can be
 * changed after construction.
 */
package com.zaltario.repo.model;

/**
 * NHomeData- 首页数据结构
 */

/**
 * @param type  数据类型
 * @param extra 数据内容
 */
public final class NHomeData {
    /**
     * 数据类型
     */
    public int type;
    /**
     * Declared as Object, so what the payload holds depends on who builds the item, and getExtra
     * results need a cast.
     */
    public Object extra;

    public final Object getExtra() {
        return extra;
    }

    public final int getType() {
        return type;
    }

    public final void setExtra(Object extra) {
        this.extra = extra;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public NHomeData(int type, Object extra) {
        super();
        this.type = type;
        this.extra = extra;
    }

    /**
     * Builds an item that carries only a type, leaving extra null.
     */
    public NHomeData(int type) {
        this(type, null);
    }
}
