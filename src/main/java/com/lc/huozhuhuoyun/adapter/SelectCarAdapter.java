/*
 * Shows car lengths (CarLongBean) as toggleable labels and allows at most three to be selected at
 * once. Selection lives in each bean's isClick flag inside the list passed to setList, so the
 * caller reads the choice back from its own list. A tap changes a flag and calls
 * notifyDataSetChanged. Then onBindViewHolder repaints every label from its flag.
 */
package com.lc.huozhuhuoyun.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.model.CarLongBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SelectCarAdapter extends RecyclerView.Adapter {
    /**
     * Null until setList is called. getItemCount reports 0 while it is null, so no binding happens
     * before then.
     */
    private List<CarLongBean> list;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_type, parent, false);
        // The inflated layout is passed through the ScaleScreenHelperFactory helper before being
        // wrapped in a holder.
        View view = ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CarLongBean carModel = list.get(position);
        ((ViewHolder) holder).tv_carType.setText(carModel.car_long);


        // A selected label gets the image background and an unselected one gets flat grey. Both
        // branches set a background, so recycled views never keep a previous row's look.
        if (carModel.isClick) {
            ((ViewHolder) holder).tv_carType.setBackgroundResource(R.mipmap.sizl_bq);
        } else {
            ((ViewHolder) holder).tv_carType.setBackgroundColor(Color.parseColor("#e2e2e2"));
        }
        ((ViewHolder) holder).tv_carType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three or more already selected, a tap can only clear a flag. Example: with
                // A, B and C selected, tapping D leaves D off, while tapping B turns B off. The
                // count then drops to 2, so D can be chosen next. Below three, a tap toggles.
                if (getIsCheckSize() >= 3) {
                    carModel.isClick = false;
                    notifyDataSetChanged();
                } else {
                    carModel.isClick = !carModel.isClick;
                    notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list object itself, so flag changes made by taps show up in the caller's
     * list.
     */
    public void setList(List<CarLongBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * 清除data所有子项的选中状态
     */
    private void clearData() {
        for (int x = 0; x < list.size(); x++) {
            CarLongBean model = list.get(x);
            model.isClick = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中子项的数量
     */
    private int getIsCheckSize() {
        // Counts the set flags again on each call by walking the whole list, so the result always
        // matches the current flags.
        int checkSize = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isClick) {
                checkSize++;
            }
        }
        return checkSize;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_carType;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_carType = (TextView) itemView.findViewById(R.id.tv_carType);

        }

    }
}
