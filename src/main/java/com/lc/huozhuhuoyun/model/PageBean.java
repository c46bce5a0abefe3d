package com.lc.huozhuhuoyun.model;

import java.util.List;

/**
 * One page of a paged reply ("data": {"total", "per_page", "current_page", "data": [...]}); each
 * list model's DataBeanX is this page of its own rows.
 */
public class PageBean<T> {
    private int total, per_page, current_page;
    /**
     * Null when the reply has no list. Pages follow from total and per_page: total 45 with
     * per_page 10 is 5 pages.
     */
    private List<T> data;

    public int getTotal() { return total; }
    public int getPer_page() { return per_page; }
    public int getCurrent_page() { return current_page; }
    public List<T> getData() { return data; }
    public void setData(List<T> data) { this.data = data; }
}
