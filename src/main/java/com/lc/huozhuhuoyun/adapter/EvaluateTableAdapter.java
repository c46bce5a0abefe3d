package com.lc.huozhuhuoyun.adapter;

import com.lc.huozhuhuoyun.model.EvaluateTableModel;

/**
 * Review tags to choose from: each tap toggles a tag, and any number may be checked.
 */
public class EvaluateTableAdapter extends TableAdapter {

    /**
     * The checked tags joined with ",", or "" when none is checked.
     */
    public String getCheckTitle() {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (EvaluateTableModel.TitleBean bean : list) {
                if (bean.isCheck()) {
                    // Commas go only between tags; for example, checked tags "A" and "B" give
                    // "A,B".
                    sb.append(sb.length() == 0 ? "" : ",").append(bean.getTitle());
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected boolean isCheck(EvaluateTableModel.TitleBean bean) {
        // Replaces TableAdapter's all-lit look, so chips show their real state.
        return bean.isCheck();
    }

    @Override
    protected void onChipClick(EvaluateTableModel.TitleBean bean) {
        // Toggles only this tag, clears no others and fires no click listener.
        bean.setCheck(!bean.isCheck());
        notifyDataSetChanged();
    }
}
