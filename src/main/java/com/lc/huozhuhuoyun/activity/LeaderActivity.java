/*
 * Shows the guide images in a ViewPager that builds one ImageView per page, and shows
 * tv_experience only while the last page is selected. Tapping it opens NavigationActivity through
 * startVerifyActivity and finishes this screen, so Back does not return to the guide.
 */
package com.lc.huozhuhuoyun.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.fenrilio.helper.bound.BoundView;

/**
 * First-run guide: a few pages to swipe through; the last one offers "立即体验", which opens the
 * home screen.
 */
public class LeaderActivity extends BaseActivity {

    /**
     * The pager's page count and the last-page test both come from this array's length, so adding
     * or removing an image needs no other change.
     */
    private static final int[] PAGES = {R.mipmap.fhy, R.mipmap.fh_c, R.mipmap.wd};

    @BoundView(R.id.vp_leader)
    private ViewPager vp_leader;
    @BoundView(R.id.tv_experience)
    private TextView tv_experience;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_leader);
    }

    @Override
    public void initData() {
        vp_leader.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new view on every instantiate, and destroyItem removes it
                // again, so no page view is reused.
                ImageView page = new ImageView(LeaderActivity.this);
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.setBackgroundResource(R.color.colorWhite);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key object is the ImageView added in instantiateItem, so the cast always
                // holds.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void initEvent() {
        vp_leader.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With the three images, only position 2 makes the button visible, and swiping
                // back to 0 or 1 hides it again.
                tv_experience.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        tv_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(NavigationActivity.class);
                finish();
            }
        });
    }
}
