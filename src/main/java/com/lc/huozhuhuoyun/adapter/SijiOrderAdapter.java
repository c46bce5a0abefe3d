/*
 * Shows the same row layout through the helper's AppRecyclerAdapter, which maps each OrderSitBean
 * item to a ProductView holder. The holder gets its views from BoundView annotations and fills
 * them in load. It reads the OnEntClickListener from its owning adapter only when a tap happens,
 * so a listener set after binding still takes effect. Taps open GoodsUserInfoActivity, call the
 * confirm listener, or open a PhoneDialog that dials on confirm.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.GoodsUserInfoActivity;
import com.lc.huozhuhuoyun.dialog.PhoneDialog;
import com.lc.huozhuhuoyun.model.OrderSitBean;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilApp;

import de.hdodenhof.circleimageview.CircleImageView;

public class SijiOrderAdapter extends AppRecyclerAdapter {

    /**
     * Public because ProductView reads it through its adapter reference; when it is null, confirm
     * taps do nothing.
     */
    public OnEntClickListener mOnEntClickListener;

    public SijiOrderAdapter(Object object) {
        super(object);
        // Registers ProductView as the holder for items of type OrderSitBean.
        addItemHolder(OrderSitBean.class, ProductView.class);
    }

    public void setOnEntClickListener(OnEntClickListener onEntClickListener) {
        mOnEntClickListener = onEntClickListener;
    }


    /**
     * Each item handed to it is a whole OrderSitBean; load uses the row position to pick one entry
     * from that bean's nested list.
     */
    public static class ProductView extends AppRecyclerAdapter.ViewHolder<OrderSitBean> {
        @BoundView(R.id.touxiang)
        private CircleImageView touxiang;
        @BoundView(R.id.tv_start_address)
        private TextView startAddress;
        @BoundView(R.id.tv_user_name)
        private TextView tv_user_name;
        @BoundView(isClick = true, value = R.id.tv_confirm_order)
        private TextView tv_confirm_order;
        @BoundView(R.id.tv_cerit_type)
        private TextView tv_cerit_type;
        @BoundView(R.id.tv_times)
        private TextView text_times;
        @BoundView(R.id.tv_confirm_order)
        private TextView text_confirem;
        @BoundView(R.id.tv_callPhone)
        private TextView tv_callPhone;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            // The same layout SiJiOrderNewAdapter inflates.
            return R.layout.item_siji_order_view;
        }

        @Override
        public void load(int position, final OrderSitBean product) {

            // The adapter position is reused as the index into the item's own list. For example,
            // row 2 shows entry 2 of the third bean, so that list needs more than position
            // elements.
            final OrderSitBean.DataBeanX.DataBean dataBean = product.getData().getData().get(position);
            final OrderSitBean.AddressBean addressBean=product.getAddress();
            Glide.with(context).load("http://freight-server.example/" + dataBean.getAvatar()).placeholder(R.mipmap.zw).into(touxiang);
            startAddress.setText(dataBean.getStartaddress() + "->" + dataBean.getEndaddress());
            tv_user_name.setText(dataBean.getName());
            tv_cerit_type.setText("已认证");
            text_times.setText(dataBean.getCreate_time());
            // The label follows the address status 1 to 6 for every row, with no member or driver
            // check; other values keep the previous label.
            switch (addressBean.getStatus()) {
                case 1:
                    tv_confirm_order.setText("选择司机");
                    break;
                case 2:
                    tv_confirm_order.setText("司机接单");
                    break;
                case 3:
                    tv_confirm_order.setText("司机运输中");
                    break;
                case 4:
                    tv_confirm_order.setText("司机已卸货");
                    break;
                case 5:
                    tv_confirm_order.setText("订单完成");
                    break;
                case 6:
                    tv_confirm_order.setText("等待接单");
                    break;
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsUserInfoActivity.class);
                    intent.putExtra("goods_id", dataBean.getMember_id()+"");
                    intent.putExtra("order_id", dataBean.getOrder_id());
                    context.startActivity(intent);
                }
            });

            tv_confirm_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, and it is called with no driver or status
                    // check.
                    OnEntClickListener listener = ((SijiOrderAdapter) adapter).mOnEntClickListener;
                    if (listener != null) {
                       listener.onEntCilck(dataBean.getOrder_id(),dataBean.getMember_id()+"");
                    }
                }
            });

            tv_callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm dials the entry's phone number; cancel only dismisses.
                    PhoneDialog phoneDialog = new PhoneDialog(context) {
                        @Override
                        protected void onTrue() {
                            UtilApp.call(dataBean.getPhone());
                        }

                        @Override
                        protected void onCancle() {
                            dismiss();
                        }
                    };
                    phoneDialog.show();
                    phoneDialog.setText_phone(dataBean.getPhone());

                }
            });
        }
    }

    public interface OnEntClickListener {
        void onEntCilck(String order_id,String other_id);
    }
}
