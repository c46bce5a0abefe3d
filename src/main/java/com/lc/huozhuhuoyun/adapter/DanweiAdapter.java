/*
 * Reuses ChipBeanAdapter's one-choice chips with a unit layout, and reports the chosen unit's name
 * through its own listener as well as the base class's listener, which takes no argument.
 */
package com.lc.huozhuhuoyun.adapter;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.model.DanweiModel;

/**
 * Freight-unit chips in a row; a tap reports the unit's name.
 */
public class DanweiAdapter extends ChipBeanAdapter<DanweiModel.DataBean> {

    public interface OnClickListener {
        void onClick(String danwei);
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int layoutId() {
        return R.layout.item_chip_unit;
    }

    @Override
    protected void onChipClick(DanweiModel.DataBean bean) {
        // The super call runs first, so the tapped bean is already the only checked one when its
        // name is reported.
        super.onChipClick(bean);
        if (onClickListener != null) {
            onClickListener.onClick(bean.getName());
        }
    }
}
