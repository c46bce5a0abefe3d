package com.lc.huozhuhuoyun.model;

import java.util.List;

/**
 * Reply root of goods_type/way: the payment ways offered as chips.
 */
public class PayModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * Adds nothing to ChipBean; it gives the reply's list its own row type.
     */
    public static class DataBean extends ChipBean {
    }
}
