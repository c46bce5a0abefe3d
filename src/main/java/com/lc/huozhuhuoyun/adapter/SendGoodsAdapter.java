/*
 * Pages through car lengths, showing each page's car picture, a length label and a check mark when
 * the bean's isClick flag is set. Tapping a page toggles its flag within a limit of three
 * selections, which is tracked in count. notifyDataSetChanged, together with getItemPosition
 * returning POSITION_NONE, makes the pager rebuild its pages so the check marks match the flags.
 */
package com.lc.huozhuhuoyun.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.model.CarLongBean;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SendGoodsAdapter extends PagerAdapter {
    public static final String TAG = SendGoodsAdapter.class.getSimpleName();

    List<CarLongBean> list;

    Context context;

    /**
     * Number of selections made through taps on this adapter. It starts at 0 at construction and
     * is not computed from the flags already set in the list.
     */
    private int count;

    public SendGoodsAdapter(List<CarLongBean> list, Context context) {

        this.list = list;

        this.context = context;

        count = 0;

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Casts the context to Activity to reach its layout inflater, so the adapter must be built
        // with an Activity context.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_send_goods_car, null);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);

        ImageView iv = (ImageView) view.findViewById(R.id.item_send_goods_car_iv);

        TextView tv = (TextView) view.findViewById(R.id.item_send_goods_car_tv);

        final ImageView iv_cb = (ImageView) view.findViewById(R.id.item_send_goods_car_cb);

        // The check mark's visibility is decided only when the page is created, which is why the
        // pager must recreate pages after a tap.
        if (list.get(position).isClick) {

            iv_cb.setVisibility(View.VISIBLE);

        } else {

            iv_cb.setVisibility(View.GONE);

        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                boolean res = list.get(position).isClick;

                // Below three, a tap toggles and adjusts count. At three, only a selected page can
                // change. Example: with count at 3, tapping an unselected page changes nothing,
                // while tapping a selected page clears it and count becomes 2.
                if (count < 3) {// 选中不足3条

                    if (res) {// 如果选中，将其置为false，并且count--

                        list.get(position).isClick = res ? false : true;

                        count--;

                    } else {

                        list.get(position).isClick = res ? false : true;

                        count++;

                    }

                } else if (res) {// 已选中3条，只能取消选中

                    list.get(position).isClick = res ? false : true;

                    count--;

                }

                notifyDataSetChanged();

            }

        });

        // The picture URL is the bean's pic path appended to the image base URL, loaded through
        // GlideLoader.
        GlideLoader.getInstance().get("http://img.example/" + list.get(position).pic, iv);

        tv.setText("车长 : " + list.get(position).car_long);

        // The page view itself is added and returned as the page key; isViewFromObject matches it
        // by identity and destroyItem removes it.
        container.addView(view);

        return view;

    }


    @Override
    public int getCount() {

        return list != null ? list.size() : 0;

    }

    @Override

    public boolean isViewFromObject(View view, Object object) {

        return view == object;

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {

        // Reporting every page as no longer present makes notifyDataSetChanged destroy and
        // recreate all pages, and that refreshes the check marks.
        return POSITION_NONE;

    }

}
