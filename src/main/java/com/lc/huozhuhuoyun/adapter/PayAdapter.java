package com.lc.huozhuhuoyun.adapter;

import com.lc.huozhuhuoyun.model.PayModel;

/**
 * Payment-way chips of the publish form.
 */
public class PayAdapter extends ChipBeanAdapter<PayModel.DataBean> {
}
