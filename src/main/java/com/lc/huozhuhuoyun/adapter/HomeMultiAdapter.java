/*
 * Renders order rows in one of three layouts, chosen by each item's view type: types 1 and 2 share
 * item_goods_view, and type 3 uses item_common_route. convert fills the texts for that type and
 * wires its buttons. These open OrderSituationActivity, report deletion through the listener given
 * to setOnDeleteItemListener, or start FillInforMationActivity after a login check. It then sets a
 * whole-row click that sends the user to an order or goods screen, depending on the type. Deletion
 * is only reported outward; nothing here removes the item from the data, so the listener is where
 * removal has to happen.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.FillInforMationActivity;
import com.lc.huozhuhuoyun.activity.GoodsDetailActivity;
import com.lc.huozhuhuoyun.activity.LoginActivity;
import com.lc.huozhuhuoyun.activity.OrderSituationActivity;
import com.lc.huozhuhuoyun.model.HomeBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class HomeMultiAdapter extends BaseMultiItemQuickAdapter<HomeBean.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * Null until setOnDeleteItemListener is called; each delete click checks for null, so taps
     * made before then do nothing.
     */
    private OnDeleteItemListener mOnDeleteItemListener;

    /**
     * The view type of each row comes from the items through the multi-item mechanism of
     * BaseMultiItemQuickAdapter; only types 1, 2 and 3 have layouts registered here.
     */
    public HomeMultiAdapter(List<HomeBean.DataBeanX.DataBean> data) {
        super(data);
        addItemType(1, R.layout.item_goods_view);
        addItemType(2, R.layout.item_goods_view);
        addItemType(3, R.layout.item_common_route);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeBean.DataBeanX.DataBean item) {
        // Scales the row's views to the screen before binding; this runs on every bind, including
        // for recycled views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)helper.convertView);
        switch (helper.getItemViewType()) {
            case 1:
                // Joins the two addresses with an arrow, e.g. shipping "A" and received "B" give
                // "A->B".
                helper.setText(R.id.tv_start_address, new StringBuilder().append(item.getShiping_address()).append("->").append(item.getReceived_address()));
                // Example: car type "Flatbed", length "9.6" and weight 10 give "Flatbed : 9.6 重量 :
                // 10吨".
                helper.setText(R.id.tv_types1, item.getCar_type() + " : " + item.getCar_long() + " 重量 : " + item.getWeight() + "吨");
                helper.setText(R.id.tv_types2, "货物 : " + item.getGoods_type());
                helper.setText(R.id.tv_see_num, new StringBuilder().append(item.getHits()).append("人已查看"));
                helper.setText(R.id.tv_connect_num, new StringBuilder().append(item.getCall()).append("人已联系"));

                TextView tv_order_situation = helper.getView(R.id.tv_order_situation);
                TextView tv_delete_order = helper.getView(R.id.tv_delete_order);
                // Type 1 hides the delete button. This visibility, plus the "type" extra on the
                // button intent, is all that separates a type 1 row from a type 2 row.
                tv_delete_order.setVisibility(View.GONE);
                tv_order_situation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The order id is passed as a string; this button also passes the item's
                        // type, which the type 2 button below does not.
                        intent.putExtra("order_id", "" + item.getId());
                        intent.putExtra("type", item.getType());
                        intent.setClass(mContext, OrderSituationActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                tv_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDeleteItemListener != null) {
                            // getLayoutPosition is read at click time, so the position reported is
                            // the row's current place, not its place when it was bound.
                            mOnDeleteItemListener.onDetele("" + item.getId(), helper.getLayoutPosition());
                        }
                    }
                });
                break;
            case 2:
                helper.setText(R.id.tv_start_address, new StringBuilder().append(item.getShiping_address()).append("->").append(item.getReceived_address()));
                helper.setText(R.id.tv_types1, item.getCar_type() + " : " + item.getCar_long() + " 重量 : " + item.getWeight() + "吨");
                helper.setText(R.id.tv_types2, "货物 : " + item.getGoods_type());
                helper.setText(R.id.tv_see_num, new StringBuilder().append(item.getHits()).append("人已查看"));
                helper.setText(R.id.tv_connect_num, new StringBuilder().append(item.getCall()).append("人已联系"));

                TextView tv_order_situa = helper.getView(R.id.tv_order_situation);
                TextView tv_delete_ord = helper.getView(R.id.tv_delete_order);
                // Of the two item_goods_view types, only type 2 shows the delete button.
                tv_delete_ord.setVisibility(View.VISIBLE);
                tv_order_situa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // No "type" extra is added here, so this button gives
                        // OrderSituationActivity only order_id, while the whole-row click for type
                        // 2 adds both.
                        intent.putExtra("order_id", "" + item.getId());
                        intent.setClass(mContext, OrderSituationActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                tv_delete_ord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDeleteItemListener != null) {
                            mOnDeleteItemListener.onDetele("" + item.getId(), helper.getLayoutPosition());
                        }
                    }
                });
                break;
            case 3:
                helper.setText(R.id.tv_start_address, new StringBuilder().append(item.getShiping_address()).append("->").append(item.getReceived_address()));
                // Type 3 puts vehicle, weight and goods on one line, e.g. "Flatbed : 9.6 重量 : 10吨
                // 货物 : coal".
                helper.setText(R.id.tv_big_type, item.getCar_type() + " : " + item.getCar_long() + " 重量 : " + item.getWeight() + "吨 货物 : " + item.getGoods_type());

                TextView text_delete = helper.getView(R.id.tv_delete_order);
                text_delete.setVisibility(View.VISIBLE);
                TextView text_again = helper.getView(R.id.tv_again);
                //删除订单
                text_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDeleteItemListener != null) {
                            mOnDeleteItemListener.onDetele("" + item.getId(), helper.getLayoutPosition());
                        }
                    }
                });
                text_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FillInforMationActivity is started inside the login callback, so whether
                        // and when it opens depends on LoginActivity.CheckLoginStartActivity.
                        LoginActivity.CheckLoginStartActivity(mContext, new LoginActivity.LoginCallBack() {
                            @Override
                            public void login() {
                                Intent intent = new Intent(mContext, FillInforMationActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole item goes into a Bundle as a Serializable under
                                // "bundles", and the Bundle goes under the extra "item"; the
                                // receiving screen must unwrap both keys.
                                bundle.putSerializable("bundles", item);
                                intent.putExtra("item", bundle);
                                mContext.startActivity(intent);
                            }
                        });


                    }
                });

                break;
        }
        // The row click listener is set again on every bind, replacing the one left by the item
        // this recycled view showed before; the switch reads the view type when the click happens.
        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (helper.getItemViewType()) {
                    case 1:
                        // Row clicks for types 1 and 2 both open OrderSituationActivity with
                        // order_id and type.
                        Intent intent = new Intent();
                        intent.putExtra("order_id", "" + item.getId());
                        intent.putExtra("type", item.getType());
                        intent.setClass(mContext, OrderSituationActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        Intent intents = new Intent();
                        intents.putExtra("order_id", "" + item.getId());
                        intents.putExtra("type", item.getType());
                        intents.setClass(mContext, OrderSituationActivity.class);
                        mContext.startActivity(intents);
                        break;
                    case 3:

                        Intent intent2 = new Intent();
                        // This branch uses the key "orderId", not "order_id", and always passes
                        // type 1 to GoodsDetailActivity.
                        intent2.putExtra("orderId", "" + item.getId());
                        // driver_id must be a decimal integer string; Integer.parseInt throws
                        // NumberFormatException on any other value, null included, when the row is
                        // tapped.
                        intent2.putExtra("driver_id", Integer.parseInt(item.getDriver_id()));
                        intent2.putExtra("type", 1);
                        intent2.setClass(mContext, GoodsDetailActivity.class);
                        mContext.startActivity(intent2);
                        break;
                }

            }
        });
    }


    /**
     * Replaces any earlier listener; passing null stops delete events from being reported.
     */
    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.mOnDeleteItemListener = onDeleteItemListener;
    }



    public interface OnDeleteItemListener {
        /**
         * Receives the order id as a string and the row position at the moment of the click.
         */
        void onDetele(String order_id, int position);
    }
}
