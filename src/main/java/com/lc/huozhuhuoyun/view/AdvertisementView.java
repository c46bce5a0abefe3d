/*
 * Vertical marquee of adverts built on ViewFlipper. Both constructors go through init, which fixes
 * a 3-second flip interval and half-second in and out animations. setViews rebuilds the pages from
 * a list, with two adverts per inflated row layout. Tapping a row opens WebActivity on that
 * advert's URL with the current user id appended.
 */
package com.lc.huozhuhuoyun.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.WebActivity;
import com.lc.huozhuhuoyun.model.HomeBean;

import java.util.List;

public class AdvertisementView extends ViewFlipper {

    /**
     * Kept from construction for inflating pages and for starting WebActivity from the click
     * listeners.
     */
    private Context mContext;

    public AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public AdvertisementView(Context context) {
        super(context);
        init(context, null);
    }


    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Each page shows for 3000 ms. The 500 ms durations set below override whatever the anim
        // resources declare, so each transition takes half a second.
        this.setFlipInterval(3000);

        Animation rInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_marquee_in);
        rInAnim.setDuration(500);
        this.setInAnimation(rInAnim);

        Animation rOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_marquee_out);
        rOutAnim.setDuration(500);
        this.setOutAnimation(rOutAnim);
    }

    /**
     * Each flipper page shows two adverts, so 5 adverts give pages for indices 0, 2 and 4, and the
     * last page hides its second row. The pages of an earlier call are replaced.
     */
    public void setViews(final List<HomeBean.AdvertisementModel> datas) {
        removeAllViews();
        // A null or empty list leaves the flipper with no pages, since the old ones were already
        // removed.
        if (datas != null && datas.size() != 0) {
            int size = datas.size();
            for (int i = 0; i < size; i += 2) {
                // Index of this page's first advert, copied to a final so the click listeners can
                // capture it; the second row uses position+1.
                final int position = i;
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_advertisement,null);
                linearLayout.findViewById(R.id.rl).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        // The user id is joined with '&', so advert URLs are expected to already
                        // carry a query string; for example "...?id=7" becomes "...?id=7&user_id="
                        // plus the uid.
                        intent.putExtra("web",datas.get(position).getUrl()+"&user_id="+ BaseApplication.BasePreferences.getUid());
                        intent.putExtra("title","公告详情");
                        mContext.startActivity(intent);
                    }
                });
                TextView title1 = linearLayout.findViewById(R.id.title1);
                TextView title2 = linearLayout.findViewById(R.id.title2);
                // Both rows get the same fixed label whatever the advert says.
                title1.setText("热议");
                title2.setText("热议");
                title1.setVisibility(View.VISIBLE);
                title2.setVisibility(View.VISIBLE);
                TextView textView1 = linearLayout.findViewById(R.id.tv1);

                textView1.setText(datas.get(position).getValue());
                // The second row is filled and wired only when a second advert exists. With an
                // even count every page shows two rows.
                if(position+1<size){
                    linearLayout.findViewById(R.id.rl2).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("web",datas.get(position+1).getUrl()+"&user_id="+BaseApplication.BasePreferences.getUid());
                            intent.putExtra("title","公告详情");
                            mContext.startActivity(intent);
                        }
                    });
                    TextView textView2 = linearLayout.findViewById(R.id.tv2);
                    textView2.setText(datas.get(position+1).getValue());
                }else {
                    linearLayout.findViewById(R.id.rl2).setVisibility(GONE);
                }
                addView(linearLayout);
            }
        }
    }
}
