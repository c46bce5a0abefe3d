/*
 * Shows AMap POI search results as rows with a title and an address, filled from the PoiResult
 * passed to setDate. Each tap passes that POI's title, district name, snippet and coordinates to
 * the registered OnItemClickListener. getItemCount returns zero until a result is set, so
 * onBindViewHolder never reads a null result.
 */
package com.lc.huozhuhuoyun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiResult;
import com.lc.huozhuhuoyun.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class AddressListAdapter extends RecyclerView.Adapter {

    /**
     * Replaced as a whole by setDate; rows index into its POI list by adapter position.
     */
    public PoiResult poiResult;
    public OnItemClickListener mOnItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, parent, false);
        // The inflated row goes to the screen-scaling helper before the holder looks up its child
        // views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
        return new AddressListView(inflate);
    }

    /**
     * The title fills the name view. The address line is the district name followed directly by
     * the snippet, with no separator between them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((AddressListView) holder).tv_shopName.setText(poiResult.getPois().get(position).getTitle());
        ((AddressListView) holder).tv_shopAddress.setText(poiResult.getPois().get(position).getAdName() + poiResult.getPois().get(position).getSnippet());

        ((AddressListView) holder).rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap does nothing. The reported POI is the one at
                // the position captured when this row was bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(
                            poiResult.getPois().get(position).getTitle(),
                            poiResult.getPois().get(position).getAdName(),
                            poiResult.getPois().get(position).getSnippet(),
                            poiResult.getPois().get(position).getLatLonPoint()
                    );
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null result counts as an empty list.
        return poiResult != null ? poiResult.getPois().size() : 0;
    }

    public static class AddressListView extends RecyclerView.ViewHolder {

        private TextView tv_shopName;
        private TextView tv_shopAddress;
        private RelativeLayout rl_root;

        public AddressListView(View itemView) {
            super(itemView);
            tv_shopName = (TextView) itemView.findViewById(R.id.tv_shopName);
            tv_shopAddress = (TextView) itemView.findViewById(R.id.tv_shopAddress);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }

    /**
     * Replaces the result and redraws every row; passing null empties the list.
     */
    public void setDate(PoiResult poiResult) {
        this.poiResult = poiResult;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String shopName, String adName, String shopAddress, LatLonPoint latLonPoint);
    }

    public void setOnItemClickLinster(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
