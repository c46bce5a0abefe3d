/*
 * Lists car types as labels that toggle on tap, with at most three selected, and records each
 * choice in the bean's isClick flag. Unlike the other selectors, the visible state lives on the
 * TextView itself, through setSelected and the text colour (blue #2c9ff8 when on, grey #999999
 * when off). The adapter never calls notifyDataSetChanged. onBindViewHolder sets only the text and
 * the listener, so each tap reads selection from the view rather than from the bean. count holds
 * the selections made since construction.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.model.CarTypeBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SendGoodsCarBottomAdapter extends RecyclerView.Adapter<SendGoodsCarBottomAdapter.ViewHolder> {
    private Context context;

    private List<CarTypeBean> list;

    /**
     * Selections made by taps on this adapter, starting at 0; it is changed only in the click
     * handler.
     */
    private int count;

    public SendGoodsCarBottomAdapter(Context context, List<CarTypeBean> list) {

        this.context = context;

        this.list = list;

        count = 0;

    }

    @Override
    public SendGoodsCarBottomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated through the adapter's own context with no parent view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_good_car_bottom, null);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final SendGoodsCarBottomAdapter.ViewHolder holder, final int position) {

        holder.item_send_goods_car_bottom_tv.setText(list.get(position).type);
        // The listener captures this holder and the bound position, so a tap changes that holder's
        // view and the bean at that position together.
        holder.item_send_goods_car_bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with count 2, tapping an unselected label selects it and count becomes
                // 3. Further taps on unselected labels are then ignored until a selected one is
                // tapped and count falls back to 2.
                if (count < 3) {//当选中条目不足3条时

                    //已选中
                    if (holder.item_send_goods_car_bottom_tv.isSelected()) {

                        //取消选中状态
                        holder.item_send_goods_car_bottom_tv.setSelected(false);

                        //取消文字高亮
                        holder.item_send_goods_car_bottom_tv.setTextColor(Color.parseColor("#999999"));

                        //count减减
                        count--;

                        //给实体类赋值为未被选中
                        list.get(position).isClick = false;

                        //如果未选中
                    } else {
                        //选中当前条目
                        holder.item_send_goods_car_bottom_tv.setSelected(true);

                        //文字变颜色
                        holder.item_send_goods_car_bottom_tv.setTextColor(Color.parseColor("#2c9ff8"));

                        //count++;
                        count++;

                        //给当前实体类赋值为选中
                        list.get(position).isClick = true;

                    }

                    //已选满3条时，只能取消已选中的条目
                } else if (holder.item_send_goods_car_bottom_tv.isSelected()) {

                    //取消选中状态
                    holder.item_send_goods_car_bottom_tv.setSelected(false);

                    //取消文字高亮
                    holder.item_send_goods_car_bottom_tv.setTextColor(Color.parseColor("#999999"));

                    //count减减
                    count--;

                    //给实体类赋值为未被选中
                    list.get(position).isClick = false;

                }

            }

        });

    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BoundView(R.id.item_send_goods_car_bottom_tv)
        TextView item_send_goods_car_bottom_tv;

        public ViewHolder(View itemView) {

            super(itemView);

            // Binds the @BoundView-annotated label field to its view inside itemView;
            // onBindViewHolder relies on that field being set.
            BoundViewHelper.boundView(this, itemView);

        }

    }

}
