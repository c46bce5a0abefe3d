/*
 * Binds each HomeBean.DataBeanX.DataBean in the list to a row built from item_common_route,
 * through the holder registration of AppRecyclerAdapter. ProductView fills the start-address view
 * and a one-line summary of weight and goods type; the other two bound views are looked up but not
 * set during load.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.model.HomeBean;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class HomeAdapter extends AppRecyclerAdapter {
    public HomeAdapter(Object itemClikListener) {
        super(itemClikListener);
        // Pairing the data class with its holder class lets the base adapter use ProductView for
        // every DataBean item it is given.
        addItemHolder(HomeBean.DataBeanX.DataBean.class, ProductView.class);
    }

    public static class ProductView extends AppRecyclerAdapter.ViewHolder<HomeBean.DataBeanX.DataBean> {
        @BoundView(R.id.tv_start_address)
        private TextView startAddress;
        @BoundView(R.id.tv_big_type)
        private TextView tv_all_states;
        @BoundView(R.id.tv_again)
        private TextView text_again;
        @BoundView(R.id.tv_delete_order)
        private TextView text_delete;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_common_route;
        }

        @Override
        public void load(final int position, final HomeBean.DataBeanX.DataBean dataBean) {
            startAddress.setText(dataBean.getShiping_address());
            // Example: weight 5 and goods type "coal" give the fixed label, then "重量:5 货物:coal".
            tv_all_states.setText("车厂车型 重量:" + dataBean.getWeight() + " 货物:" + dataBean.getGoods_type());
        }
    }

}
