package com.lc.huozhuhuoyun.adapter;

import com.lc.huozhuhuoyun.model.BeizhuModel;

/**
 * Remark chips of the publish form.
 */
public class BeizhuAdapter extends ChipBeanAdapter<BeizhuModel.DataBean> {
}
