/*
 * Mutable paging parameters holding a page number and a page size.
 */
package com.zaltario.repo.model;

public class PageParam {
    public int pagenumber;
    public int pagesize;

    public final int getPagenumber() {
        return pagenumber;
    }

    public final int getPagesize() {
        return pagesize;
    }

    public final void setPagenumber(int pagenumber) {
        this.pagenumber = pagenumber;
    }

    public final void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public PageParam(int pagenumber, int pagesize) {
        super();
        this.pagenumber = pagenumber;
        this.pagesize = pagesize;
    }

    // 分页类默认
    public PageParam() {
        // Defaults to page 1 with 10 items, so page numbering starts at 1 here.
        this(1, 10);
    }
}
