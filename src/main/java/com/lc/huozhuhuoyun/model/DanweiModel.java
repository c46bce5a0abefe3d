package com.lc.huozhuhuoyun.model;

import java.util.List;

/**
 * Reply root of goods_type/freight: the freight units (the part after "/" in freight).
 */
public class DanweiModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * Only name and check from ChipBean; name is the unit that DanweiAdapter reports.
     */
    public static class DataBean extends ChipBean {
    }
}
