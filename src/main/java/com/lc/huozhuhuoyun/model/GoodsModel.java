package com.lc.huozhuhuoyun.model;

import java.util.List;

/**
 * Reply root of goods_type/index: the goods names offered as chips.
 */
public class GoodsModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean extends ChipBean {
    }
}
