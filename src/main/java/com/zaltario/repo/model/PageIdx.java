/*
 * Immutable request body naming a page by its index and its size.
 */
package com.zaltario.repo.model;

/**
 * 消息体请求结构
 */

/**
 * 页码
 */
public class PageIdx {
    public final int pageindex;
    public final int pagesize;

    public final int getPageindex() {
        return pageindex;
    }

    public final int getPagesize() {
        return pagesize;
    }

    /**
     * Values are stored as given. Nothing here checks for negative or zero values.
     */
    public PageIdx(int pageindex, int pagesize) {
        super();
        this.pageindex = pageindex;
        this.pagesize = pagesize;
    }

}
