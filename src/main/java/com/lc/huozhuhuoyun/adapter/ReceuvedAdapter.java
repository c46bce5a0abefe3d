/*
 * Lists received evaluations. RecevedView binds each ReceuvedModel.DataBeanX.DataBean by filling
 * the route, weight, name and car details, plus a circular avatar. Tapping the detail text opens
 * EvaluateDetailActivity with the item's id under the extra "evaluate_id". The adapter keeps no
 * state of its own beyond the items held by its base class.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.EvaluateDetailActivity;
import com.lc.huozhuhuoyun.model.ReceuvedModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;

/**
 * 我的评价
 */

public class ReceuvedAdapter extends AppRecyclerAdapter {

    public ReceuvedAdapter(Object host) {
        super(host);
        // Registers RecevedView as the holder for this bean type; items of other types have no
        // holder here.
        addItemHolder(ReceuvedModel.DataBeanX.DataBean.class, RecevedView.class);
    }

    public static class RecevedView extends ViewHolder<ReceuvedModel.DataBeanX.DataBean> {



        @BoundView(R.id.iv_pic)
        private ImageView iv_pic;

        @BoundView(R.id.tv_starAddress)
        private TextView tv_starAddress;

        @BoundView(R.id.tv_endAddress)
        private TextView tv_endAddress;

        @BoundView(R.id.tv_weight)
        private TextView tv_weight;

        @BoundView(R.id.tv_userName)
        private TextView tv_userName;

        @BoundView(R.id.tv_carLong)
        private TextView tv_carLong;

        @BoundView(R.id.tv_carLongType)
        private TextView tv_carLongType;

        @BoundView(R.id.tv_evaluateDetail)
        private TextView tv_evaluateDetail;


        public RecevedView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_receuved;
        }

        @Override
        public void load(int position, ReceuvedModel.DataBeanX.DataBean item) {

            // The route reads as origin and destination joined by an arrow, e.g. "A -> B".
            tv_starAddress.setText(item.getShiping_address() + " -> " + item.getReceived_address());
            tv_weight.setText(item.getWeight() + "吨");
            tv_userName.setText(item.getName());
            // Car type and length go to two separate views. The first ends in " : " so the pair
            // reads as one label, e.g. "van : " beside "4.2".
            tv_carLong.setText(item.getCar_type() + " : ");
            tv_carLongType.setText(item.getCar_long());
            // Same avatar loading as the order list: path appended to the image URL, circle crop,
            // placeholder, 1000 ms cross-fade.
            Glide.with(context).load("http://img.example/"+item.getAvatar()).bitmapTransform(new CropCircleTransformation(context)).placeholder(R.mipmap.wd_touxiang).crossFade(1000).into(iv_pic);
            // Set on each bind so the extra carries the id of the item currently shown, not one
            // from before the holder was recycled.
            tv_evaluateDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EvaluateDetailActivity.class);
                    intent.putExtra("evaluate_id", item.getId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
