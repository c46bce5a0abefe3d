/*
 * Binds GoodsUserInfoModel.AddressBean items to item_goods rows, showing the start and end
 * addresses, goods type, weight, vehicle length and time. The rows have no click handling.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.model.GoodsUserInfoModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class GoodsUserAdapter extends AppRecyclerAdapter {

    public GoodsUserAdapter(Object object) {
        super(object);
        addItemHolder(GoodsUserInfoModel.AddressBean.class, GoodsUserView.class);
    }

    public static class GoodsUserView extends AppRecyclerAdapter.ViewHolder<GoodsUserInfoModel.AddressBean> {
        @BoundView(R.id.tv_starAddress)
        private TextView tv_starAddress;
        @BoundView(R.id.tv_endAddress)
        private TextView tv_endAddress;
        @BoundView(R.id.tv_goods)
        private TextView tv_goods;
        @BoundView(R.id.tv_weight)
        private TextView tv_weight;
        @BoundView(R.id.tv_carType)
        private TextView tv_carType;
        @BoundView(R.id.tv_time)
        private TextView tv_time;

        public GoodsUserView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_goods;
        }

        @Override
        public void load(int position, GoodsUserInfoModel.AddressBean addressBean) {
            tv_starAddress.setText(addressBean.getShiping_address());
            tv_endAddress.setText(addressBean.getReceived_address());
            // The weight is shown with the 吨 (tonne) unit appended, so 5 is shown as 5吨.
            tv_weight.setText(addressBean.getWeight() + "吨");
            // The vehicle length value is shown in the tv_carType view.
            tv_carType.setText(addressBean.getCar_long());
            tv_time.setText(addressBean.getCreate_time());
            tv_goods.setText(addressBean.getGoods_type());
        }
    }
}
