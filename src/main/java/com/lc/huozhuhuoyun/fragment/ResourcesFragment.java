/*
 * Drives a home screen that lists paged orders in a RecyclerView under three filter tabs, shows
 * the current city from a one-shot AMap location fix, and offers a send-goods button gated by
 * login and real-name checks. Each list load runs through the shared postHome request; its
 * callback stores the response in homeBeans, fills the source list behind HomeMultiAdapter, closes
 * the refresh spinners and feeds the advertisement banner. The status and types fields hold the
 * selected tab's filters and are reread on every reload, so tab clicks, pull-to-refresh, resume
 * and the app callback all fetch the same filtered page one. Deletes and the unread-message icon
 * use their own request objects.
 */
package com.lc.huozhuhuoyun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.AuthenticationActivity;
import com.lc.huozhuhuoyun.activity.LoginActivity;
import com.lc.huozhuhuoyun.activity.MessageActivity;
import com.lc.huozhuhuoyun.activity.SendOutActivity;
import com.lc.huozhuhuoyun.adapter.HomeMultiAdapter;
import com.lc.huozhuhuoyun.conn.PostDeleteOrder;
import com.lc.huozhuhuoyun.conn.PostHome;
import com.lc.huozhuhuoyun.conn.PostIsRead;
import com.lc.huozhuhuoyun.conn.PostIsShiMing;
import com.lc.huozhuhuoyun.conn.PostServersePhone;
import com.lc.huozhuhuoyun.dialog.ShiMIngDialog;
import com.lc.huozhuhuoyun.model.HomeBean;
import com.lc.huozhuhuoyun.view.AdvertisementView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The views marked isClick that have a case in onClick are the message icon, the send-goods button
 * and the three tab rows.
 */
public class ResourcesFragment extends BaseFragment implements View.OnClickListener {

    @BoundView(R.id.recycler)
    private RecyclerView recyclerView;
    @BoundView(R.id.refresh)
    private SmartRefreshLayout refreshLayout;
    private HomeMultiAdapter homeAdapter;
    @BoundView(R.id.advertisement)
    private AdvertisementView advertisement;
    @BoundView(isClick = true,value = R.id.iv_message)
    private ImageView iv_message;
    @BoundView(value = R.id.img_one)
    private ImageView img_one;
    @BoundView(value = R.id.img_two)
    private ImageView img_two;
    @BoundView(value = R.id.img_three)
    private ImageView img_three;
    @BoundView(value = R.id.tv_one)
    private TextView tv_one;
    @BoundView(value = R.id.tv_two)
    private TextView tv_two;
    @BoundView(value = R.id.tv_three)
    private TextView tv_three;
    @BoundView(value = R.id.tv_tv_one)
    private TextView tv_tv_one;
    @BoundView(value = R.id.tv_tv_two)
    private TextView tv_tv_two;
    @BoundView(value = R.id.tv_tv_three)
    private TextView tv_tv_three;
    @BoundView(isClick = true,value = R.id.tv_address)
    private TextView tv_address;
    @BoundView(isClick = true,value = R.id.tv_go_goods)
    private TextView tv_go_goods;
    @BoundView(isClick = true,value = R.id.rl_rl_one)
    private RelativeLayout relativeLayout1;
    @BoundView(isClick = true,value = R.id.rl_rl_two)
    private RelativeLayout relativeLayout2;
    @BoundView(isClick = true,value = R.id.rl_rl_three)
    private RelativeLayout relativeLayout3;

    /**
     * Filter values sent as postHome.status and postHome.type; the start value "1" matches the
     * first tab, which onActivityCreated selects.
     */
    private String status="1";
    private String types="";
    /**
     * Last successful list response; load-more reads its paging numbers to decide whether another
     * page exists, and it stays null until the first load returns.
     */
    private HomeBean homeBeans;

    /**
     * Backing list handed to the adapter; responses change it in place and then notify the adapter
     * instead of replacing it.
     */
    private List<HomeBean.DataBeanX.DataBean> source=new ArrayList<>();

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override protected int loadViewId() {
        return R.layout.resource_fragment_view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Placeholder shown until the location listener writes the city; on failed fixes it stays.
        tv_address.setText("定位中...");
        initLocation();
        // Registers the handler whose onRead and onRefresh reload the unread icon and page one of
        // the list from elsewhere in the app.
        setAppCallBack(new ResourcesCallBack());
        // Fetches the customer service phone number and stores it in preferences for later use.
        postServersePhone.execute();
        tv_go_goods.setVisibility(View.VISIBLE);
        homeAdapter = new HomeMultiAdapter(source);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(homeAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts at page one with the current tab's filters still
                // set on postHome.
                postHome.page="1";
                postHome.execute();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 下一页
                if (homeBeans != null && homeBeans.getData().getTotal() > homeBeans.getData().getCurrent_page() * homeBeans.getData().getPer_page()) {
                    // Requests the next page only while more rows remain: with total 25,
                    // current_page 2 and per_page 10, 25 > 20 so page 3 is requested; with total
                    // 20 the check fails and the footer is just closed.
                    postHome.page = (homeBeans.getData().getCurrent_page() + 1) + "";
                    // Passes type 1 so the success callback appends this page rather than clearing
                    // the list first.
                    postHome.execute(false, 1);
                } else {
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadmore(true);
                }
            }
        });
        postIsRead.user_id=BaseApplication.BasePreferences.getUid();
        postIsRead.execute();
        homeAdapter.setOnDeleteItemListener(new HomeMultiAdapter.OnDeleteItemListener() {
            @Override public void onDetele(String id, int position) {
                // Saved so the success callback knows which row to remove; it holds only the
                // position from the latest delete request.
                itemPosition = position;
                // Chooses the delete type from the tab: status is empty only on the third tab,
                // which sends "1"; the other tabs send "2".
                if(status.equals(""))
                    postDeleteOrder.type="1";
                else
                    postDeleteOrder.type="2";
                postDeleteOrder.order_id=id;
                postDeleteOrder.execute();
            }
        });
        // Selects the first tab as if tapped, which highlights it, sets its filters and loads page
        // one.
        onClick(relativeLayout1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_message:
                LoginActivity.CheckLoginStartActivity(getContext(), new LoginActivity.LoginCallBack() {
                    @Override public void login() {
                        startVerifyActivity(MessageActivity.class);
                    }
                });
                break;
            case R.id.tv_go_goods:
                // The send-goods flow runs only after login, then asks the server whether the user
                // passed real-name checks before opening SendOutActivity.
                LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                    @Override public void login() {
                        PostIsShiMing postIsShiMing = new PostIsShiMing(new AsyCallBack() {
                            @Override public void onSuccess(String toast, int type, Object o) throws Exception {

                                // A result of 1 opens the send screen; any other value shows a
                                // dialog whose confirm opens AuthenticationActivity and whose
                                // cancel only dismisses it.
                                if((Integer)o==1)
                                startActivity(new Intent(getActivity(), SendOutActivity.class));
                                else {
                                    ShiMIngDialog shiMIngDialog = new ShiMIngDialog(getContext()) {
                                        @Override
                                        protected void onTrue() {
                                            getContext().startActivity(new Intent(getContext(), AuthenticationActivity.class));
                                        }

                                        @Override
                                        protected void onCancle() {
                                            dismiss();
                                        }
                                    };
                                    shiMIngDialog.show();
                                }
                            }
                        });
                        postIsShiMing.user_id=BaseApplication.BasePreferences.getUid();
                        postIsShiMing.execute();

                    }
                });

                break;
            // Each tab highlights its own row through changeStates(true, ...), clears the other
            // two, sets its filters and reloads page one.
            case R.id.rl_rl_one:
                changeStates(true,tv_one,tv_tv_one,img_one);
                changeStates(false,tv_two,tv_tv_two,img_two);
                changeStates(false,tv_three,tv_tv_three,img_three);
                tv_go_goods.setVisibility(View.VISIBLE);
                status="1";
                types="";
                initDatas();
                break;
            case R.id.rl_rl_two:
                changeStates(false,tv_one,tv_tv_one,img_one);
                changeStates(true,tv_two,tv_tv_two,img_two);
                changeStates(false,tv_three,tv_tv_three,img_three);
                tv_go_goods.setVisibility(View.VISIBLE);
                status="all";
                types="";
                initDatas();
                break;
            case R.id.rl_rl_three:
                changeStates(false,tv_one,tv_tv_one,img_one);
                changeStates(false,tv_two,tv_tv_two,img_two);
                changeStates(true,tv_three,tv_tv_three,img_three);
                // The third tab hides the send-goods button and filters by type "1" with an empty
                // status, unlike the first two tabs which filter only by status.
                tv_go_goods.setVisibility(View.GONE);
                status="";
                types="1";
                initDatas();
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // A client that never got a fix is still running here, with this fragment as its listener.
        mLocationClient.onDestroy();
    }

    /**
     * Reloads page one each time the fragment comes back, so deletes or orders made elsewhere show
     * up with the current tab's filters.
     */
    @Override public void onResume() {
        super.onResume();
        initDatas();
    }

    /**
     * Sends the user id and current tab filters and always asks for page one; the success callback
     * clears the list only when its type is 0.
     */
    private void initDatas(){
        postHome.user_id=BaseApplication.BasePreferences.getUid();
        postHome.status=status;
        postHome.type=types;
        postHome.page="1";
        postHome.execute();
    }

    PostHome postHome=new PostHome(new AsyCallBack<HomeBean>() {
        @Override public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
        }

        // Stores the response for paging, then clears source only for type 0, so load-more pages
        // (type 1) are appended after the rows already shown.
        @Override public void onSuccess(String toast, int type, HomeBean homeBean) throws Exception {
            super.onSuccess(toast, type, homeBean);
            homeBeans=homeBean;
            if(type==0)
                source.clear();
            source.addAll(homeBean.getData().getData());
            homeAdapter.notifyDataSetChanged();
            // Both refresh header and load-more footer are finished here and in onFail, so
            // whichever gesture started the request stops spinning.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadmore(true);
            // The banner is reset from every response, including appended pages.
            advertisement.setViews(homeBean.getNewX());
            advertisement.startFlipping();
        }
    });

    public PostServersePhone postServersePhone=new PostServersePhone(new AsyCallBack<String>() {
        @Override public void onSuccess(String toast, int type, String s) throws Exception {
            BaseApplication.BasePreferences.saveCustomerPhone(s);
        }
    });

    /**
     * Swaps the message icon by the unread result: 0 shows one image, any other value shows the
     * other.
     */
    public PostIsRead postIsRead=new PostIsRead(new AsyCallBack<Integer>() {
        @Override public void onSuccess(String toast, int type, Integer integer) throws Exception {
            if(integer==0)
            iv_message.setImageResource(R.mipmap.xiao);
            else
                iv_message.setImageResource(R.mipmap.sy_xx);

        }
    });

    /**
     * Builds a fresh AMap client with mock locations allowed, attaches the listener and starts it;
     * results arrive asynchronously on onLocationChanged.
     */
    private void initLocation() {
        mLocationOption = new AMapLocationClientOption();
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationOption.setMockEnable(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Null results are ignored, and a failed fix is only logged, leaving the client
                // running for another attempt.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        String city = aMapLocation.getCity();
                        Log.e("城市", aMapLocation.getAddress());
                        tv_address.setText(city);
                        // After the first successful fix the client is stopped and destroyed, so
                        // the city is set once per initLocation call.
                        mLocationClient.stopLocation();
                        mLocationClient.onDestroy();
                    } else {
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        //开始定位
        mLocationClient.startLocation();
    }

    private int itemPosition;

    PostDeleteOrder postDeleteOrder=new PostDeleteOrder(new AsyCallBack() {
        @Override public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        // The server message is shown, then the row at the saved position is removed from the
        // adapter.
        @Override public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show(o.toString());
            homeAdapter.remove(itemPosition);
        }
    });

    public class ResourcesCallBack implements AppCallBack {
        /**
         * Refreshes the unread-message icon for the current user.
         */
        public void onRead() {
            postIsRead.user_id=BaseApplication.BasePreferences.getUid();
            postIsRead.execute();
        }

        /**
         * Reloads page one with the current tab's filters, the same request initDatas builds.
         */
        public void onRefresh() {
            postHome.user_id=BaseApplication.BasePreferences.getUid();
            postHome.status=status;
            postHome.type=types;
            postHome.page="1";
            postHome.execute();
        }
    }
}
