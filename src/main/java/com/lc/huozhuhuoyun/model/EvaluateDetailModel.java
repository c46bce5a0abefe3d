/*
 * Gson target for one evaluation: an int grade, the free text, and the tags, which reuse
 * EvaluateTableModel.TitleBean so a TableAdapter can show them; a grade missing from the reply
 * reads as 0.
 */
package com.lc.huozhuhuoyun.model;

import java.util.List;

/**
 * Reply root of shop_goods_evaluate/details: one evaluation.
 */
public class EvaluateDetailModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        // 5 satisfied, 3 average, 1 bad
        private int grade;
        private String content;
        private List<EvaluateTableModel.TitleBean> title;

        public int getGrade() { return grade; }
        public String getContent() { return content; }
        public List<EvaluateTableModel.TitleBean> getTitle() { return title; }
    }
}
