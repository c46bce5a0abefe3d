package com.lc.huozhuhuoyun.model;

/**
 * An element of the goods_type replies offered as chips (goods names, remarks, freight units,
 * payment ways); each of those models' DataBean is this.
 */
public class ChipBean {
    private String name;
    // the chip's selection
    private boolean check;

    public String getName() { return name; }
    /**
     * ChipBeanAdapter keeps the chip selection here, so it lasts as long as the bean list does.
     */
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
