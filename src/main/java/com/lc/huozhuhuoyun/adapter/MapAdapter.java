/*
 * A plain RecyclerView adapter that lists the start and end addresses of
 * HomeBean.DataBeanX.DataBean items in item_map rows. BoundViewHelper fills the holder's fields
 * from their @BoundView ids, and setDate swaps the list and redraws.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.model.HomeBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MapAdapter extends RecyclerView.Adapter<MapAdapter.ViewHolder> {
    private List<HomeBean.DataBeanX.DataBean> data;
    private Context context;

    public MapAdapter(Context context, List<HomeBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the RecyclerView does not give it layout
        // params at this step; it is then scaled to the screen.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_map, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
        return new MapAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_start.setText(data.get(position).getShiping_address());
        holder.tv_end.setText(data.get(position).getReceived_address());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return data != null ? data.size() : 0;
    }

    public void setDate(List<HomeBean.DataBeanX.DataBean> data) {
        // Keeps the caller's list reference; later changes to that list show up only after another
        // notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.tv_start)
        TextView tv_start;
        @BoundView(R.id.tv_end)
        TextView tv_end;

        public ViewHolder(View itemView) {
            super(itemView);
            // Assigns the annotated fields from itemView; this must happen before onBindViewHolder
            // reads tv_start and tv_end.
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
