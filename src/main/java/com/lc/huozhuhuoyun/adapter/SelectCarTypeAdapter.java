/*
 * Shows car types (CarTypeBean) as toggleable labels and allows at most three to be selected. It
 * works the same way as the car-length selector, except that it displays each bean's type.
 * Selection is stored in each bean's isClick flag within the caller's list given to setList. Each
 * tap flips a flag, logs the new value and redraws all rows through notifyDataSetChanged.
 */
package com.lc.huozhuhuoyun.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.model.CarTypeBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SelectCarTypeAdapter extends RecyclerView.Adapter {
    /**
     * Null until setList is called. getItemCount treats null as empty.
     */
    private List<CarTypeBean> list;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_type, parent, false);
        // The inflated layout goes through the ScaleScreenHelperFactory helper before the holder
        // is made.
        View view = ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CarTypeBean carModel = list.get(position);
        ((ViewHolder) holder).tv_carType.setText(carModel.type);


        // The background is chosen from the flag on every bind, so recycled views always reflect
        // the bean they now show.
        if (carModel.isClick) {
            ((ViewHolder) holder).tv_carType.setBackgroundResource(R.mipmap.sizl_bq);
        } else {
            ((ViewHolder) holder).tv_carType.setBackgroundColor(Color.parseColor("#e2e2e2"));
        }
        ((ViewHolder) holder).tv_carType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At three or more selections a tap can only unselect. Example: with three types
                // on, tapping a fourth does nothing visible, and tapping one of the three clears
                // it, which frees a slot.
                if (getIsCheckSize() >= 3) {
                    carModel.isClick = false;
                    notifyDataSetChanged();
                } else {
                    carModel.isClick = !carModel.isClick;
                    // Logs the flag's new value after each toggle, under the tag "carType".
                    Log.e("carType", carModel.isClick + "");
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
     * Stores the caller's list by reference, so the caller sees the flags flipped by taps.
     */
    public void setList(List<CarTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    /**
     * 清除data所有子项的选中状态
     */
    private void clearData() {
        for (int x = 0; x < list.size(); x++) {
            CarTypeBean model = list.get(x);
            model.isClick = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中子项的数量
     */
    private int getIsCheckSize() {
        // The selection count is computed fresh from the flags each time rather than stored, so it
        // cannot drift from the list.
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
