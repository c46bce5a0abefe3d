package com.lc.huozhuhuoyun.adapter;

import com.lc.huozhuhuoyun.model.GoodsModel;

/**
 * Goods-name chips of the publish form.
 */
public class SelectGoodsAdapter extends ChipAdapter<GoodsModel.DataBean> {

    @Override
    protected String text(GoodsModel.DataBean bean) {
        return bean.getName();
    }

    @Override
    protected boolean isCheck(GoodsModel.DataBean bean) {
        return bean.isCheck();
    }

    @Override
    protected void setCheck(GoodsModel.DataBean bean, boolean check) {
        bean.setCheck(check);
    }
}
