package com.lc.huozhuhuoyun.adapter;

import com.lc.huozhuhuoyun.model.BeizhuModel;

/**
 * Remark chips of the publish form.
 */
public class BeizhuAdapter extends ChipAdapter<BeizhuModel.DataBean> {

    @Override
    protected String text(BeizhuModel.DataBean bean) {
        return bean.getName();
    }

    @Override
    protected boolean isCheck(BeizhuModel.DataBean bean) {
        return bean.isCheck();
    }

    @Override
    protected void setCheck(BeizhuModel.DataBean bean, boolean check) {
        bean.setCheck(check);
    }
}
