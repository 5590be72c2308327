/*
 * Read-only paging state: first and last flags, page number, page size and record count; the
 * nested PagerBean classes in CollectionListInfo and ScoreDetailInfo extend it.
 */
package com.brirobex.live.webapi.bean;

public class PagerBean {
    private boolean firstPage;
    private boolean lastPage;
    private int pageNo;
    private int pageSize;
    private int records;

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecords() {
        return records;
    }
}
