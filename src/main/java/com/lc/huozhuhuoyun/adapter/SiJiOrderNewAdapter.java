/*
 * Shows one row per driver entry of an OrderSitBean in a RecyclerView, with avatar, route, name,
 * creation time and a status button. setDate stores the bean and refreshes the list, and
 * getItemCount reads the size of its nested entry list, so the list stays empty until setDate is
 * called. onBindViewHolder picks the button label from the order-wide address status and wires
 * three taps. Tapping the row opens GoodsUserInfoActivity. Tapping the button may pass the order
 * id and member id to the registered OnEntClickListener, and tapping the phone view opens a
 * PhoneDialog that dials on confirm.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.GoodsUserInfoActivity;
import com.lc.huozhuhuoyun.dialog.PhoneDialog;
import com.lc.huozhuhuoyun.model.OrderSitBean;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilToast;

public class SiJiOrderNewAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent in onCreateViewHolder and used by binding and by every click handler
     * built there.
     */
    private Context context;
    /**
     * The whole response last passed to setDate; while it is null, getItemCount returns 0.
     */
    private OrderSitBean orderSitBean;
    /**
     * Optional callback for the confirm button; when it is null, accepted taps on that button do
     * nothing.
     */
    private OnEntClickListener monEntClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_siji_order_view, parent, false);
        // Applies the helper's screen scaling to the whole inflated row.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The label below comes from this single address bean, shared by every row, not from the
        // row's own entry.
        OrderSitBean.AddressBean addressBean = orderSitBean.getAddress();
        // position indexes the same nested list whose size getItemCount reports.
        final OrderSitBean.DataBeanX.DataBean dataBean = orderSitBean.getData().getData().get(position);
        // The avatar value is appended to a fixed host prefix; the image is cropped to a circle,
        // fades in over 1000 ms and shows the zw placeholder while loading.
        Glide.with(context).load("http://freight-server.example/" + dataBean.getAvatar()).bitmapTransform(new CropCircleTransformation(context)).crossFade(1000)
                .placeholder(R.mipmap.zw).into(((ViewHolder) holder).touxiang);
        ((ViewHolder) holder).startAddress.setText(dataBean.getStartaddress() + "->" + dataBean.getEndaddress());
        ((ViewHolder) holder).tv_user_name.setText(dataBean.getName());
        ((ViewHolder) holder).tv_cerit_type.setText("已认证");
        ((ViewHolder) holder).text_times.setText(dataBean.getCreate_time());

        // When member id equals driver id, the label follows the address status 1 to 6, and any
        // other status leaves whatever label this recycled holder last showed. Otherwise the label
        // is the same one as status 1.
        if (dataBean.getMember_id() == dataBean.getDriver_id()) {
            switch (addressBean.getStatus()) {
                case 1:
                    ((ViewHolder) holder).tv_confirm_order.setText("选择司机");
                    break;
                case 2:
                    ((ViewHolder) holder).tv_confirm_order.setText("司机接单");
                    break;
                case 3:
                    ((ViewHolder) holder).tv_confirm_order.setText("司机运输中");
                    break;
                case 4:
                    ((ViewHolder) holder).tv_confirm_order.setText("司机已卸货");
                    break;
                case 5:
                    ((ViewHolder) holder).tv_confirm_order.setText("订单完成");
                    break;
                case 6:
                    ((ViewHolder) holder).tv_confirm_order.setText("等待接单");
                    break;
            }
        } else {
            ((ViewHolder) holder).tv_confirm_order.setText("选择司机");
        }
        ((ViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the member id as a string under goods_id and the order id under order_id.
                Intent intent = new Intent(context, GoodsUserInfoActivity.class);
                intent.putExtra("goods_id", dataBean.getMember_id()+"");
                intent.putExtra("order_id", dataBean.getOrder_id());
                context.startActivity(intent);
            }
        });
        ((ViewHolder) holder).tv_confirm_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-zero driver id that differs from the member id shows only a toast.
                // Otherwise the listener fires only when the entry's own status is 1. Example:
                // driver 0 with status 1 reaches the listener, while driver 7 with member 3 shows
                // the toast.
                if (dataBean.getDriver_id() != dataBean.getMember_id() && dataBean.getDriver_id() != 0) {
                    UtilToast.show("以选择了一位司机");
                } else {
                    if (dataBean.getStatus() == 1) {
                        if (monEntClickListener != null) {
                            monEntClickListener.onEntCilck(dataBean.getOrder_id(), dataBean.getMember_id() + "");
                        }
                    }
                }
            }
        });
        ((ViewHolder) holder).tv_callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm hook dials the entry's phone number, and the cancel hook only
                // dismisses.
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

    @Override
    public int getItemCount() {
        // Returns 0 when no bean is set or its nested list is null; otherwise it returns that
        // list's size.
        return orderSitBean != null && orderSitBean.getData().getData() != null ? orderSitBean.getData().getData().size() : 0;
    }

    /**
     * Replaces the whole data set and redraws every row; passing null empties the list.
     */
    public void setDate(OrderSitBean sitBean) {
        this.orderSitBean = sitBean;
        notifyDataSetChanged();
    }

    public void setOnEntClickListener(OnEntClickListener onEntClickListener) {
        this.monEntClickListener = onEntClickListener;
    }

    /**
     * Receives the order id and the member id as a string when an accepted confirm tap happens.
     */
    public interface OnEntClickListener {
        void onEntCilck(String order_id, String other_id);
    }


    /**
     * Looks up the row's views once per inflated layout, so binding reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView touxiang;
        private TextView startAddress;
        private TextView tv_user_name;
        private TextView tv_cerit_type;
        private TextView text_times;
        private TextView text_confirem;
        private TextView tv_callPhone;
        private TextView tv_confirm_order;
        private LinearLayout ll_item;


        public ViewHolder(View itemView) {
            super(itemView);
            touxiang = (ImageView) itemView.findViewById(R.id.touxiang);
            startAddress = (TextView) itemView.findViewById(R.id.tv_start_address);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_confirm_order = (TextView) itemView.findViewById(R.id.tv_confirm_order);
            tv_cerit_type = (TextView) itemView.findViewById(R.id.tv_cerit_type);
            text_times = (TextView) itemView.findViewById(R.id.tv_times);
            text_confirem = (TextView) itemView.findViewById(R.id.tv_confirm_order);
            tv_callPhone = (TextView) itemView.findViewById(R.id.tv_callPhone);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
