package com.lc.huozhuhuoyun.adapter;

import com.lc.huozhuhuoyun.model.GoodsModel;

/**
 * Goods-name chips of the publish form.
 */
public class SelectGoodsAdapter extends ChipBeanAdapter<GoodsModel.DataBean> {
}
