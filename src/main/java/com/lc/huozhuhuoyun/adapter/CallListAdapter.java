/*
 * Binds call records (CallListModel.DataBeanX.DataBean) to item_call_record rows showing an
 * avatar, start and end addresses, a name and a time. Tapping a row opens a PhoneDialog with the
 * record's phone number. Confirming the dialog places the call through UtilApp.call.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.dialog.PhoneDialog;
import com.lc.huozhuhuoyun.model.CallListModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.util.UtilApp;

public class CallListAdapter extends AppRecyclerAdapter {

    public CallListAdapter(Object object) {
        super(object);
        addItemHolder(CallListModel.DataBeanX.DataBean.class, CallListView.class);
    }

    public static class CallListView extends AppRecyclerAdapter.ViewHolder<CallListModel.DataBeanX.DataBean> {
        @BoundView(R.id.iv_pic)
        private ImageView iv_pic;
        @BoundView(R.id.tv_starAddress)
        private TextView tv_starAddress;
        @BoundView(R.id.tv_endAddress)
        private TextView tv_endAddress;
        @BoundView(R.id.tv_username)
        private TextView tv_username;
        @BoundView(R.id.tv_time)
        private TextView tv_time;

        public CallListView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_call_record;
        }

        @Override
        public void load(int position, final CallListModel.DataBeanX.DataBean dataBean) {
            // Appends the record's avatar path to the server base address and loads it with Glide.
            // The image is cropped to a circle and faded in over 1000 ms, with the default avatar
            // shown while it loads.
            Glide.with(context)
                    .load("http://app.example/" + dataBean.getAvatar())
                    .bitmapTransform(new CropCircleTransformation(context))
                    .crossFade(1000)
                    .placeholder(R.mipmap.wd_touxiang)
                    .into(iv_pic);

            tv_starAddress.setText(dataBean.getShiping_address());
            tv_endAddress.setText(dataBean.getReceived_address());
            tv_username.setText(dataBean.getName());
            tv_time.setText(dataBean.getCreate_time());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each tap. Confirming calls the record's phone
                    // number; cancelling does nothing.
                    PhoneDialog phoneDialog = new PhoneDialog(context) {
                        @Override
                        protected void onTrue() {
                            UtilApp.call(dataBean.getPhone());
                        }

                        @Override
                        protected void onCancle() {

                        }
                    };
                    phoneDialog.show();
                    // The number is filled into the dialog after show() has been called.
                    phoneDialog.setText_phone(dataBean.getPhone());
                }
            });

        }
    }

}
