package com.lc.huozhuhuoyun.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;

import java.util.List;

/**
 * Text chips over a list of beans; subclasses say how a bean gives its text and keeps its
 * selection. Tapping a chip checks it alone; the selection lives in the beans, so it survives
 * recycling.
 */
public abstract class ChipAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Kept by reference, so selection changes land in the caller's beans.
     */
    protected List<T> list;
    private OnClickListener onClickListener;

    protected abstract String text(T t);

    protected abstract boolean isCheck(T t);

    protected abstract void setCheck(T t, boolean check);

    /**
     * The root of this layout must be a TextView, because onBindViewHolder casts itemView to one.
     */
    protected int layoutId() {
        return R.layout.item_chip_text;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Text of the checked chip, or "" when none is checked.
     */
    public String getItemString() {
        // Returns the first checked chip; after a tap through onChipClick at most one is checked.
        if (list != null) {
            for (T t : list) {
                if (isCheck(t)) {
                    return text(t);
                }
            }
        }
        return "";
    }

    public void clearData() {
        if (list != null) {
            for (T t : list) {
                setCheck(t, false);
            }
            notifyDataSetChanged();
        }
    }

    protected void onChipClick(T t) {
        // Every chip is unchecked first, so exactly one is checked after a tap. The redraw asked
        // for here binds after this method returns, so it also shows the new check.
        clearData();
        setCheck(t, true);
        if (onClickListener != null) {
            onClickListener.onClick();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // t is captured on each bind, so a recycled view's listener always points at its current
        // bean.
        final T t = list.get(position);
        TextView tv = (TextView) holder.itemView;
        tv.setText(text(t));
        // Both states are set, because a recycled view must not keep another chip's look.
        if (isCheck(t)) {
            tv.setBackgroundResource(R.mipmap.sizl_bq);
            tv.setTextColor(Color.parseColor("#2c9ff8"));
        } else {
            tv.setBackgroundColor(Color.parseColor("#e2e2e2"));
            tv.setTextColor(Color.parseColor("#999999"));
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChipClick(t);
            }
        });
    }

    @Override
    public int getItemCount() {
        // 0 until setList is given a list.
        return list == null ? 0 : list.size();
    }
}
