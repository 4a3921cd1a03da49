/*
 * Carries one page of results and an end flag. getHasMore is simply the inverse of that flag.
 */
package com.zaltario.repo.model;

import java.util.List;

/**
 * 分页数据模型
 */
public final class PageData<T> {
    public List<? extends T> list;
    public boolean isend;

    /**
     * Returns true until the server marks the page as the last one.
     */
    public final boolean getHasMore() {
        return !isend;
    }

    public final boolean getIsend() {
        return isend;
    }

    @SuppressWarnings("unchecked")
    public final List<T> getList() {
        // The cast only changes how the element type is seen. No elements are copied or checked.
        return (List<T>) list;
    }


    public final void setIsend(boolean isend) {
        this.isend = isend;
    }

    public final void setList(List<? extends T> list) {
        this.list = list;
    }


    public PageData(List<? extends T> list, boolean isend) {
        super();
        this.list = list;
        this.isend = isend;
    }

}
