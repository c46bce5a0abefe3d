/*
 * Lists areas as single-choice rows, using AddressBean.DataBean items and the item_address_view
 * layout. A tap sends only the area name to a static listener, then marks that row checked and
 * refreshes the list so load() recolours the rows.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.model.AddressBean;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class AddressCityAdapter extends AppRecyclerAdapter {

    public AddressCityAdapter(Object object) {
        super(object);
        addItemHolder(AddressBean.DataBean.class, ProductView.class);
    }

    /**
     * Static and shared by every instance; a later setGetItemClickListener call on any adapter
     * replaces it for all.
     */
    public static getItemClickListener getItemClickListener;

    public void setGetItemClickListener(getItemClickListener getItemClickListener) {
        AddressCityAdapter.getItemClickListener = getItemClickListener;
    }

    public static class ProductView extends ViewHolder<AddressBean.DataBean> {

        @BoundView(R.id.tv_address)
        private TextView address;


        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @Override
        public int resourceId() {
            return R.layout.item_address_view;
        }

        @Override
        public void load(final int position, final AddressBean.DataBean dataBean) {
            // Checked rows get a white background with theme-coloured text; unchecked rows have
            // only their text colour set to the normal colour.
            if (dataBean.isChecked()) {
                address.setBackgroundResource(R.color.colorWhite);
                address.setTextColor(context.getResources().getColor(R.color.colorTheme));
            } else {
                address.setTextColor(context.getResources().getColor(R.color.colorMainTextItem));
            }
            address.setText(dataBean.getArea_name());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AddressCityAdapter.getItemClickListener != null) {
                        // Only the area name is reported; no area id is passed.
                        AddressCityAdapter.getItemClickListener.getAreaId(dataBean.getArea_name() + "");
                    }
                    setDatasChange(position);
                }
            });
        }

        /**
         * Clears every flag except the one at the tapped position, then rebinds all rows. For
         * example, tapping row 0 of three leaves only row 0 checked.
         */
        private void setDatasChange(int position) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                if (position == i) {
                    ((AddressBean.DataBean) adapter.getList().get(position)).setChecked(true);
                } else {
                    ((AddressBean.DataBean) adapter.getList().get(i)).setChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }


    public interface getItemClickListener {
        void getAreaId(String addressName);
    }
}
