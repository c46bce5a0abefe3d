/*
 * Vehicle screen built on activity_send_goods. A pager lists car lengths and a four-column grid,
 * which never scrolls on its own, lists car types. Each is filled by its own server request,
 * started in initData, with a fresh adapter on every success. A page-change listener keeps
 * currentId equal to the visible page, and the left arrow steps the pager back one page from that
 * value.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.SendGoodsAdapter;
import com.lc.huozhuhuoyun.adapter.SendGoodsCarBottomAdapter;
import com.lc.huozhuhuoyun.conn.PosCarLong;
import com.lc.huozhuhuoyun.conn.PostCarType;
import com.lc.huozhuhuoyun.model.CarLongBean;
import com.lc.huozhuhuoyun.model.CarTypeBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class SendGoodsType extends BaseActivity implements View.OnClickListener{

    @BoundView(value = R.id.send_goods_vp)
    ViewPager send_goods_vp;
    @BoundView(value = R.id.send_goods_iv_left,isClick = true)
    ImageView send_goods_iv_left;
    @BoundView(value = R.id.send_goods_iv_right,isClick = true)
    ImageView send_goods_iv_right;
    /**
     * Mirrors the pager's selected page; kept current by onPageSelected and used as the base for
     * arrow navigation.
     */
    int currentId;
    List<View> listV;
    List<String> list_url;
    SendGoodsAdapter adapter;
    @BoundView(value = R.id.tv_ent,isClick = true)
    TextView tv_ent;
    @BoundView(value = R.id.send_goods_rv)
    RecyclerView send_goods_rv;
    SendGoodsCarBottomAdapter bottomAdapter;
    private int mCount;
    @Override
    public void initViews() {
        setContentView(R.layout.activity_send_goods);
    }

    @Override
    public void initData() {
        listV = new ArrayList<>();
        list_url = new ArrayList<>();
        // Read before any adapter is set, so it starts at the pager's initial item.
        currentId = send_goods_vp.getCurrentItem();
        send_goods_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentId = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Overrides canScrollVertically to false so the grid itself never scrolls vertically.
        send_goods_rv.setLayoutManager(new GridLayoutManager(context, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<String> list_str = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            list_str.add("平板");
        }

        posCarLong.execute();
        postCarType.execute();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_goods_iv_left :
                // On page 0 this asks for -1, which ViewPager clamps to 0, so the tap does
                // nothing.
                send_goods_vp.setCurrentItem(currentId - 1);
                break;
        }
    }


    public PosCarLong posCarLong = new PosCarLong(new AsyCallBack<PosCarLong.Info>() {
        @Override
        public void onSuccess(String toast, int type, PosCarLong.Info info) throws Exception {
            List<CarLongBean> list = info.list;
            // A new adapter is built and set on each success, replacing any earlier one on the
            // pager.
            adapter = new SendGoodsAdapter(list,SendGoodsType.this);
            send_goods_vp.setAdapter(adapter);
        }

    });
    public PostCarType postCarType = new PostCarType(new AsyCallBack<PostCarType.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostCarType.Info info) throws Exception {
            List<CarTypeBean> list = info.list;
            // The type list goes straight to a new bottom adapter; this class keeps no reference
            // to it apart from the adapter.
            bottomAdapter = new SendGoodsCarBottomAdapter(SendGoodsType.this, list);
            send_goods_rv.setAdapter(bottomAdapter);

        }

    });
    private String getResourcesUri(@DrawableRes int id) {
        Resources resources = getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(id) + "/" +
                resources.getResourceTypeName(id) + "/" +
                resources.getResourceEntryName(id);
        return uriPath;
    }
}
