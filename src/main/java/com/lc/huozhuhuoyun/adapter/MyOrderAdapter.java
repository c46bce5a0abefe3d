/*
 * Shows a list of order entries, each MyOrderModel.DataBeanX.DataBean bound by the MyOrderView
 * holder registered in the constructor. Per row, the order's type decides whether a call icon or
 * an evaluate button is visible. The evaluate button opens EvaluateActivity for orders not yet
 * rated. Taps on the call icon and on the whole row are forwarded to a listener held in a static
 * field, so one listener is shared by every adapter instance and every holder, and the last
 * setOnItemClickListener call wins for all of them.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.EvaluateActivity;
import com.lc.huozhuhuoyun.model.MyOrderModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;

/**
 * 我的订单
 */

public class MyOrderAdapter extends AppRecyclerAdapter {
    /**
     * Static so the static nested holder class can reach it; null until setOnItemClickListener is
     * called, and taps are ignored while it is null.
     */
    public static OnItemClickListener mOnItemClickListener;

    public MyOrderAdapter(Object host) {
        super(host);
        // Maps the data bean class to its holder class so items of that type are bound by
        // MyOrderView.
        addItemHolder(MyOrderModel.DataBeanX.DataBean.class, MyOrderView.class);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * onCall comes from the phone icon with the row's phone, member id and order id; OnItem comes
     * from a tap anywhere on the row with the order id.
     */
    public interface OnItemClickListener {
        void onCall(String mobile, String member_id, String id);

        void OnItem(String id);
    }


    public static class MyOrderView extends ViewHolder<MyOrderModel.DataBeanX.DataBean> {


        @BoundView(R.id.iv_pic)
        private ImageView iv_pic;

        @BoundView(R.id.tv_starAddress)
        private TextView tv_starAddress;

        @BoundView(R.id.tv_weight)
        private TextView tv_weight;

        @BoundView(R.id.tv_userName)
        private TextView tv_userName;

        @BoundView(R.id.iv_callPhone)
        private ImageView iv_callPhone;

        @BoundView(R.id.tv_carLongType)
        private TextView tv_carLongType;

        @BoundView(R.id.tv_goEvaluate)
        private TextView tv_goEvaluate;

        public MyOrderView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order;
        }

        @Override
        public void load(int position, MyOrderModel.DataBeanX.DataBean item) {
            // Type 1 rows show only the call icon, and any other type shows only the evaluate
            // button. Both visibilities are set in each branch because holders are recycled and
            // would otherwise keep a previous row's state.
            if (item.getType() == 1) {
                iv_callPhone.setVisibility(View.VISIBLE);
                tv_goEvaluate.setVisibility(View.GONE);
            } else {
                if (item.getEvaluate() == 1) {
                    tv_goEvaluate.setText("已评价");
                } else {
                    tv_goEvaluate.setText("去评价");
                }
                tv_goEvaluate.setVisibility(View.VISIBLE);
                iv_callPhone.setVisibility(View.GONE);
            }
            tv_starAddress.setText(item.getShiping_address() + "->" + item.getReceived_address());
            tv_weight.setText(item.getWeight() + "吨");
            tv_userName.setText(item.getName());
            // Joins length, type and weight, e.g. car_long "4.2", car_type "van" and weight "5"
            // give "4.2 : van 重量 : 5吨".
            tv_carLongType.setText(item.getCar_long() + " : " + item.getCar_type() + " 重量 : " + item.getWeight() + "吨");
            // The avatar path is appended to a fixed image URL, cropped to a circle, and
            // cross-faded in over 1000 ms, with a placeholder shown until it loads.
            Glide.with(context).load("http://img.example/" + item.getAvatar()).bitmapTransform(new CropCircleTransformation(context)).crossFade(1000).placeholder(R.mipmap.wd_touxiang).into(iv_pic);
            // Listeners are attached again on each bind so they capture this row's item rather
            // than one bound to the holder earlier.
            tv_goEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Orders with evaluate equal to 1 ignore the tap. Others pass the order number
                    // and the driver id, under the key "member_id", to the evaluation screen.
                    if (item.getEvaluate() != 1) {
                        Intent intent = new Intent(context, EvaluateActivity.class);
                        intent.putExtra("order_number", item.getOrder_number());
                        intent.putExtra("member_id", item.getDriver_id());
                        context.startActivity(intent);
                    }
                }
            });
            iv_callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCall(item.getPhone(), item.getMember_id(), item.getId());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItem(item.getId());
                    }
                }
            });
        }
    }

}
