package com.lc.huozhuhuoyun.model;

import java.util.List;

/**
 * Reply root of shop_goods_evaluate/title_type: the review tags of one grade, at the root under
 * "title". TitleBean is also the tag element of driver_info's evaluate_title and of an
 * evaluation's details.
 */
public class EvaluateTableModel {
    /**
     * This list sits at the reply's root, not under "data" as in the other replies.
     */
    private List<TitleBean> title;

    public List<TitleBean> getTitle() { return title; }

    public static class TitleBean {
        private String title;
        /**
         * Set by EvaluateTableAdapter. It is not transient, so Gson would also fill it from a
         * "check" key.
         */
        private boolean check;

        public String getTitle() { return title; }
        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
    }
}
