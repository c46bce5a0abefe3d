/*
 * Lists areas as single-choice rows. Each AddressBean.DataBean is bound to an item_address_view
 * row whose colours follow the item's checked flag. Tapping a row reports the area id and name to
 * the listener, marks only that row checked and redraws the list.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.model.AddressBean;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class AddressAdapter extends AppRecyclerAdapter {
    public AddressAdapter(Object object) {
        super(object);
        addItemHolder(AddressBean.DataBean.class, ProductView.class);
    }

    /**
     * Static, so one listener is shared by every AddressAdapter instance and is reachable from the
     * nested holders without an adapter reference. Setting it on any instance replaces it for all
     * of them.
     */
    public static getItemClickListener getItemClickListener;

    public void setGetItemClickListener(getItemClickListener getItemClickListener) {
        AddressAdapter.getItemClickListener = getItemClickListener;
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
            // Checked rows get a white background with theme-coloured text; other rows get the
            // colorrv background with normal text. Both branches set both properties, so a
            // recycled row never keeps its old colours.
            if (dataBean.isChecked()) {
                address.setBackgroundResource(R.color.colorWhite);
                address.setTextColor(context.getResources().getColor(R.color.colorTheme));
            } else {
                address.setBackgroundResource(R.color.colorrv);
                address.setTextColor(context.getResources().getColor(R.color.colorMainTextItem));
            }

            address.setText(dataBean.getArea_name());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called before the checked flags change; the area id is
                    // passed as a String.
                    if (AddressAdapter.getItemClickListener != null) {
                        AddressAdapter.getItemClickListener.getAreaId(dataBean.getArea_id() + "", dataBean.getArea_name());
                    }
                    setDatasChange(position);
                }
            });
        }

        /**
         * Keeps exactly one item checked. For a list of four, tapping position 2 sets item 2
         * checked and items 0, 1 and 3 unchecked. notifyDataSetChanged then rebinds every row, so
         * load() repaints the colours.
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

    public int positions;

    public interface getItemClickListener {

        void getAreaId(String areaId, String addressName);
    }
}
