/*
 * Vehicle picker built on the same pager-and-grid layout. Server car lengths fill a ViewPager and
 * server car types fill a four-column grid that does not scroll on its own. The arrows page back
 * and forward from currentId, which a page-change listener keeps current, and rl_left closes the
 * screen. On confirm it reads the isClick flags on the beans in carLongBeanList and carTypeBeans,
 * which are the same lists given to the adapters. It joins each selection with commas, requires
 * both to be non-empty, and returns them as isCarType and isCarLong under result code 1.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SendGoodsTypeActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.send_goods_vp)
    ViewPager send_goods_vp;
    @BoundView(value = R.id.send_goods_iv_left, isClick = true)
    ImageView send_goods_iv_left;
    @BoundView(value = R.id.send_goods_iv_right, isClick = true)
    ImageView send_goods_iv_right;
    /**
     * Tracks the pager's selected page through onPageSelected; both arrow handlers step from it.
     */
    int currentId;
    List<View> listV;
    List<String> list_url;
    SendGoodsAdapter adapter;
    @BoundView(value = R.id.tv_ent, isClick = true)
    TextView tv_ent;
    @BoundView(value = R.id.iv_return_title, isClick = true)
    ImageView iv_return_title;
    @BoundView(value = R.id.send_goods_rv)
    RecyclerView send_goods_rv;
    SendGoodsCarBottomAdapter bottomAdapter;
    @BoundView(value = R.id.rl_left, isClick = true)
    RelativeLayout rl_left;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_send_goods);
    }

    @Override
    public void initData() {
        listV = new ArrayList<>();
        list_url = new ArrayList<>();
        // Read before any adapter exists, so it holds the pager's starting item until a page is
        // selected.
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
        // The grid never scrolls vertically by itself, since canScrollVertically always returns
        // false here.
        send_goods_rv.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        posCarLong.execute();
        postCarType.execute();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_goods_iv_left:
                // On the first page this requests -1, and ViewPager clamps out-of-range items to
                // 0.
                send_goods_vp.setCurrentItem(currentId - 1);
                break;
            case R.id.send_goods_iv_right:
                // On the last page this requests one past the end, which ViewPager clamps to the
                // last index.
                send_goods_vp.setCurrentItem(currentId + 1);
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_ent:
                List<CarTypeBean> typeList = getIsCarType();
                List<CarLongBean> longList = getIsCarLong();
                // Also rebuilds checkCarLong. A false result only shows a toast and does not
                // return; the empty-string checks below are what end the handler.
                boolean b = getCheckCarLong();
                if (!b) {
                    UtilToast.show("车长未选中");
                }
                Intent data = new Intent();
                String carTypeString = getCarTypeString(typeList);
                String carLongString = getCarLongString(longList);
                // Lengths are checked before types, so with nothing selected only the length
                // message is shown before returning.
                if (TextUtils.isEmpty(carLongString)) {
                    UtilToast.show("请选择车长");
                    return;
                }
                if (TextUtils.isEmpty(carTypeString)) {
                    UtilToast.show("请选择车型");
                    return;
                }
                data.putExtra("isCarType", carTypeString);
                data.putExtra("isCarLong", carLongString);
                // Callers must test for result code 1, not RESULT_OK, which is -1; the values are
                // comma-joined strings, not lists.
                setResult(1, data);
                finish();
                break;
        }
    }


    public PosCarLong posCarLong = new PosCarLong(new AsyCallBack<PosCarLong.Info>() {
        @Override
        public void onSuccess(String toast, int type, PosCarLong.Info info) throws Exception {
            // Reassigning the field and passing that same list to the adapter is what lets
            // getIsCarLong read selections from these beans.
            carLongBeanList = info.list;
            adapter = new SendGoodsAdapter(carLongBeanList, SendGoodsTypeActivity.this);
            send_goods_vp.setAdapter(adapter);
        }

    });
    public PostCarType postCarType = new PostCarType(new AsyCallBack<PostCarType.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostCarType.Info info) throws Exception {
            // Same link as for lengths: carTypeBeans is the list object handed to the bottom
            // adapter, and getIsCarType scans it.
            carTypeBeans = info.list;
            bottomAdapter = new SendGoodsCarBottomAdapter(SendGoodsTypeActivity.this, carTypeBeans);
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

    /**
     * Returns the selected lengths in server order; it is empty before the length reply arrives or
     * when nothing is chosen.
     */
    private List<CarLongBean> getIsCarLong() {
        List<CarLongBean> list = new ArrayList<>();
        for (int i = 0; i < carLongBeanList.size(); i++) {
            if (carLongBeanList.get(i).isClick) {
                list.add(carLongBeanList.get(i));
            }
        }
        return list;

    }


    /**
     * Same scan as getIsCarLong, over the car-type list.
     */
    private List<CarTypeBean> getIsCarType() {
        List<CarTypeBean> list = new ArrayList<>();
        for (int i = 0; i < carTypeBeans.size(); i++) {
            if (carTypeBeans.get(i).isClick) {
                list.add(carTypeBeans.get(i));
            }
        }
        return list;
    }

    /**
     * These start as empty lists, so a confirm tap before the replies arrive finds nothing
     * selected instead of hitting a null list.
     */
    private List<CarLongBean> carLongBeanList = new ArrayList<>();
    private List<CarTypeBean> carTypeBeans = new ArrayList<>();
    /**
     * Rebuilt on every getCheckCarLong call with the car_long values of the selected lengths.
     */
    private List<String> checkCarLong;

    private String getCarTypeString(List<CarTypeBean> ls) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ls.size(); i++) {
            sb.append(ls.get(i).type).append(",");
        }
        // nothing selected: empty string, checked by the caller
        if (sb.length() == 0) {
            return "";
        }
        // For types "A" and "B" the builder holds "A,B,", and cutting the last character gives
        // "A,B".
        String s = sb.toString().substring(0, sb.length() - 1);
        return s;
    }

    private String getCarLongString(List<CarLongBean> ls) {
        StringBuilder carLong = new StringBuilder();
        for (int i = 0; i < ls.size(); i++) {
            carLong.append(ls.get(i).car_long).append(",");
        }
        // Without this guard, an empty builder would reach substring(0, -1) and throw; with it the
        // caller's empty check shows the toast.
        if (carLong.length() == 0) {
            return "";
        }
        // Lengths "4.2" and "6.8" give "4.2,6.8," in the builder, which is trimmed to "4.2,6.8".
        String carLongS = carLong.toString().substring(0, carLong.length() - 1);
        return carLongS;
    }

    /**
     * Replaces checkCarLong with the car_long values whose isClick is set and reports whether any
     * were found. For example, two selected lengths give a two-item list and true, and none gives
     * an empty list and false.
     */
    private boolean getCheckCarLong() {
        checkCarLong = new ArrayList<>();
        for (int i = 0; i < carLongBeanList.size(); i++) {
            if (carLongBeanList.get(i).isClick) {
                checkCarLong.add(carLongBeanList.get(i).car_long);
            }
        }
        if (checkCarLong.size() == 0) {
            return false;
        } else {
            return true;
        }
    }
}
