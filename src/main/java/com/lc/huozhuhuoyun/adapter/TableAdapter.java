/*
 * Shows each tag's title as a chip. isCheck always answers true, while setCheck and onChipClick do
 * nothing, so every chip is drawn in the checked style and taps change nothing.
 */
package com.lc.huozhuhuoyun.adapter;

import com.lc.huozhuhuoyun.model.EvaluateTableModel;

import java.util.List;

/**
 * Read-only grid of review tags, all shown lit.
 */
public class TableAdapter extends ChipAdapter<EvaluateTableModel.TitleBean> {

    /**
     * Alias for setList, which also refreshes the grid.
     */
    public void setDate(List<EvaluateTableModel.TitleBean> list) {
        setList(list);
    }

    @Override
    protected String text(EvaluateTableModel.TitleBean bean) {
        return bean.getTitle();
    }

    @Override
    protected boolean isCheck(EvaluateTableModel.TitleBean bean) {
        return true;
    }

    @Override
    protected void setCheck(EvaluateTableModel.TitleBean bean, boolean check) {
    }

    @Override
    protected void onChipClick(EvaluateTableModel.TitleBean bean) {
    }
}
