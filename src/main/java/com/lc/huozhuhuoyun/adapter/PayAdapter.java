package com.lc.huozhuhuoyun.adapter;

import com.lc.huozhuhuoyun.model.PayModel;

/**
 * Payment-way chips of the publish form.
 */
public class PayAdapter extends ChipAdapter<PayModel.DataBean> {

    @Override
    protected String text(PayModel.DataBean bean) {
        return bean.getName();
    }

    @Override
    protected boolean isCheck(PayModel.DataBean bean) {
        return bean.isCheck();
    }

    @Override
    protected void setCheck(PayModel.DataBean bean, boolean check) {
        bean.setCheck(check);
    }
}
