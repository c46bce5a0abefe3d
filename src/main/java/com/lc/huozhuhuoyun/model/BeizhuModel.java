package com.lc.huozhuhuoyun.model;

import java.util.List;

/**
 * Reply root of goods_type/message: the remark presets offered as chips.
 */
public class BeizhuModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * Only name and check, inherited from ChipBean, which is what BeizhuAdapter shows.
     */
    public static class DataBean extends ChipBean {
    }
}
