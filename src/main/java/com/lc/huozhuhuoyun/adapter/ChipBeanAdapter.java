package com.lc.huozhuhuoyun.adapter;

import com.lc.huozhuhuoyun.model.ChipBean;

/**
 * Chips over the goods_type replies' elements: a chip shows the element's name and keeps its
 * selection in the element.
 */
public abstract class ChipBeanAdapter<T extends ChipBean> extends ChipAdapter<T> {

    @Override
    protected String text(T bean) {
        // The chip's text is the bean's name.
        return bean.getName();
    }

    @Override
    protected boolean isCheck(T bean) {
        return bean.isCheck();
    }

    @Override
    protected void setCheck(T bean, boolean check) {
        // The selection is written into the bean, so it stays with the list passed to setList.
        bean.setCheck(check);
    }
}
