/*
 * Shows one accepted freight order: it loads the order's detail from the server, fills the text
 * views, loads the other member's avatar and puts a single marker for the order's coordinates on
 * an AMap 2D map. The same PostGoodsDetail request is sent by loadNet on creation and on every
 * onResume, and by a 10-second poll started in initViews, so the screen tracks the order status.
 * The status decides what the bottom action button does: confirm delivery (sent through
 * PostOrderStatus) or open EvaluateActivity. The phone button first records the call through
 * PostAddCall and dials the member only when that succeeds.
 */
package com.lc.huozhuhuoyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostAddCall;
import com.lc.huozhuhuoyun.conn.PostGoodsDetail;
import com.lc.huozhuhuoyun.conn.PostOrderStatus;
import com.lc.huozhuhuoyun.dialog.PhoneDialog;
import com.lc.huozhuhuoyun.model.GoodsDetailModel;
import com.lc.huozhuhuoyun.view.MapContainer;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilToast;

/*
* 接单详情
* */
public class ReceiptDetailActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMapLocationListener {

    @BoundView(R.id.tv_orderStatus)
    private TextView tv_orderStatus;
    @BoundView(R.id.tv_goodStar)
    private TextView tv_goodStar;
    @BoundView(R.id.tv_starAddress)
    private TextView tv_starAddress;
    @BoundView(R.id.tv_nickname)
    private TextView tv_nickname;
    @BoundView(R.id.iv_callPhone)
    private ImageView iv_callPhone;
    @BoundView(R.id.tv_carLong)
    private TextView tv_carLong;
    @BoundView(R.id.tv_weight)
    private TextView tv_weight;
    @BoundView(R.id.tv_orderDetail)
    private TextView tv_orderDetail;
    @BoundView(R.id.tv_orderNum)
    private TextView tv_orderNum;
    @BoundView(R.id.tv_downTime)
    private TextView tv_downTime;
    @BoundView(R.id.tv_loadingTime)
    private TextView tv_loadingTime;
    @BoundView(R.id.tv_loadingAddress)
    private TextView tv_loadingAddress;
    @BoundView(R.id.tv_unloadingTime)
    private TextView tv_unloadingTime;
    @BoundView(R.id.tv_unloadingAddress)
    private TextView tv_unloadingAddress;
    @BoundView(R.id.tv_unloadingType)
    private TextView tv_unloadingType;
    @BoundView(R.id.tv_payType)
    private TextView tv_payType;
    @BoundView(R.id.tv_freight)
    private TextView tv_freight;
    @BoundView(R.id.tv_message)
    private TextView tv_message;
    @BoundView(R.id.tv_goodName)
    private TextView tv_goodName;
    @BoundView(R.id.tv_useCar)
    private TextView tv_useCar;
    @BoundView(value = R.id.rl_user, isClick = true)
    private RelativeLayout rl_user;

    @BoundView(R.id.iv_pic)
    private ImageView iv_pic;


    @BoundView(R.id.map)
    private MapView map;
    @BoundView(R.id.map_container)
    private MapContainer map_container;
    @BoundView(R.id.scrollView)
    private ScrollView scroll;
    /**
     * Taken from the MapView in initData; every detail response clears it and adds one marker
     * again.
     */
    private AMap aMap;


    /**
     * Read from the intent in initData and sent with the detail, status and call requests.
     */
    private String order_id;
    /**
     * member_id and phone come from the member in the latest detail response and stay null until
     * it arrives, so the call dialog does not open before then.
     */
    private String member_id;
    private String phone;

    @Override
    public void initViews() {

    }

    /**
     * The MapView must get onCreate with the saved bundle before getMap is used in initData.
     * Polling starts here, at the end of view setup.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initContenViewAndBack(R.layout.activity_receipt_detail, "接单详情");
        map.onCreate(savedInstanceState);
        map_container.setScrollView(scroll);
        viewTitle.ll_kf.setVisibility(View.VISIBLE);
        intThread();


    }

    @Override
    public void initData() {
        order_id = getIntent().getStringExtra("order_id");
        // Starts the location client; its results go to onLocationChanged, which does nothing with
        // them.
        initLocation();
        if (aMap == null) {
            aMap = map.getMap();
        }
        aMap.setOnMarkerClickListener(this);
        loadNet();

    }

    /**
     * The request object is shared with the poll, so user and order ids are set again before each
     * execute.
     */
    private void loadNet() {
        postGoodsDetail.user_id = BaseApplication.BasePreferences.getUid();
        postGoodsDetail.order_id = order_id;
        postGoodsDetail.execute();
    }

    /**
     * Null until the first detail response arrives; the action button's click handler reads its
     * status and evaluate flag.
     */
    private GoodsDetailModel.DataBean data;

    @Override
    public void initEvent() {
        viewTitle.ll_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(BaseApplication.BasePreferences.getCustomerPhone())) {
                    PhoneDialog phoneDialog = new PhoneDialog(ReceiptDetailActivity.this) {
                        @Override
                        protected void onTrue() {
                            UtilApp.call(BaseApplication.BasePreferences.getCustomerPhone());
                        }

                        @Override
                        protected void onCancle() {
                            dismiss();
                        }
                    };
                    phoneDialog.show();
                    phoneDialog.setText_phone(BaseApplication.BasePreferences.getCustomerPhone());
                }

            }
        });

        iv_callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phone)) {
                    PhoneDialog phoneDialog = new PhoneDialog(ReceiptDetailActivity.this) {
                        @Override
                        protected void onTrue() {
                            postAddCall.user_id = BaseApplication.BasePreferences.getUid();
                            postAddCall.other_id = member_id;
                            postAddCall.order_id = order_id;
                            postAddCall.execute();

                        }

                        @Override
                        protected void onCancle() {
                            dismiss();
                        }
                    };
                    phoneDialog.show();
                    phoneDialog.setText_phone(phone);
                }
            }
        });

        // The button is shown only for status 4 or 5. At 5 it opens the rating screen unless the
        // order is already rated; at any other status it asks the server to mark the order
        // complete.
        tv_goodStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data.getStatus() == 5) {
                    if (data.getEvaluate() == 1) {
                        return;
                    }
                    Intent intent = new Intent(context, EvaluateActivity.class);
                    intent.putExtra("order_number", data.getOrder_number());
                    // The rating screen gets the driver's id as text, for example 42 becomes "42".
                    intent.putExtra("member_id",  data.getDriver_id() + "");
                    Log.e("数据:",  data.getDriver_id() + "");

                    startActivity(intent);
                } else {
                    postOrderStatus.id = order_id;
                    // Requests status 5; the success callback reloads the detail, which switches
                    // the button to its rating state.
                    postOrderStatus.status = 5 + "";
                    postOrderStatus.user_id = BaseApplication.BasePreferences.getUid();
                    postOrderStatus.execute();
                }
            }
        });
        // Replaces the earlier listener: the call now also requires a stored customer service
        // number, and it dials the member's phone, not that number.
        iv_callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(BaseApplication.BasePreferences.getCustomerPhone()) && !TextUtils.isEmpty(phone)) {
                    PhoneDialog phoneDialog = new PhoneDialog(ReceiptDetailActivity.this) {
                        @Override
                        protected void onTrue() {
                            postAddCall.user_id = BaseApplication.BasePreferences.getUid();
                            postAddCall.other_id = member_id;
                            postAddCall.order_id = order_id;
                            postAddCall.execute();

                        }

                        @Override
                        protected void onCancle() {
                            dismiss();
                        }
                    };
                    phoneDialog.show();
                    phoneDialog.setText_phone(phone);
                }
            }
        });
    }

    /**
     * Runs on each detail response from loadNet and from the poll. It replaces data, phone and
     * member_id, then rewrites every view, so the latest response always wins.
     */
    public PostGoodsDetail postGoodsDetail = new PostGoodsDetail(new AsyCallBack<GoodsDetailModel>() {
        @Override
        public void onSuccess(String toast, int type, GoodsDetailModel goodsDetailModel) throws Exception {

            data = goodsDetailModel.getData();
            GoodsDetailModel.DataBean.MemberBean member = goodsDetailModel.getData().getMember();
            Glide.with(ReceiptDetailActivity.this)
                    .load("http://files.example/" + member.getAvatar())

                    .bitmapTransform(new CropCircleTransformation(ReceiptDetailActivity.this))
                    .crossFade(1000)
                    .placeholder(R.mipmap.wd_touxiang)
                    .into(iv_pic);


            phone = member.getPhone();
            member_id = member.getMember_id();
            // Statuses 1 to 3 hide the action button, 4 offers delivery confirmation and 5 offers
            // rating. Any other value leaves the status text and button as they were.
            switch (data.getStatus()) {
                case 1:
                    tv_orderStatus.setText("您已支付");
                    tv_goodStar.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_orderStatus.setText("司机已接单");
                    tv_goodStar.setVisibility(View.GONE);

                    break;
                case 3:
                    tv_orderStatus.setText("司机开始运输");

                    tv_goodStar.setVisibility(View.GONE);

                    break;
                case 4:
                    tv_orderStatus.setText("司机已卸货");
                    tv_goodStar.setText("确认货物送达");
                    tv_goodStar.setVisibility(View.VISIBLE);

                    break;
                case 5:
                    tv_orderStatus.setText("订单完成");
                    // An evaluate flag of 1 means already rated; the click handler then returns
                    // without doing anything.
                    if (data.getEvaluate() == 1) {
                        tv_goodStar.setText("已评价");
                    } else {
                        tv_goodStar.setText("去评价");


                    }
                    tv_goodStar.setVisibility(View.VISIBLE);

                    break;
            }
            // Shows the route as origin and destination joined by an arrow, for example "A->B".
            tv_starAddress.setText(data.getShiping_address() + "->" + data.getReceived_address());
            tv_nickname.setText(member.getName());
            tv_carLong.setText(data.getCar_long() + "米");
            tv_weight.setText("" + data.getWeight() + "吨");
            tv_orderDetail.setText(data.getGoods_type() + "/" + data.getUnloading_type());
            tv_orderNum.setText(data.getOrder_number());
            tv_downTime.setText(data.getCreate_time());
            tv_loadingTime.setText(data.getLoading_day() + " " + data.getLoading_time());
            tv_loadingAddress.setText(data.getShiping_detail_address());
            tv_unloadingTime.setText(data.getUnloading_day() + " " + data.getUnloading_time());
            tv_unloadingAddress.setText(data.getReceived_detail_address());
            tv_goodName.setText(data.getGoods_type());
            tv_unloadingType.setText(data.getUnloading_type());
            tv_payType.setText(data.getWay());
            tv_freight.setText(data.getFreight());
            tv_message.setText(data.getMessage());
            tv_useCar.setText(data.getVehicle_type());

            Log.e("经纬度", data.getLng() + ":" + data.getLat());

            // The coordinates arrive as strings and are parsed to doubles, latitude first; "30.5"
            // and "114.3" give LatLng(30.5, 114.3). A non-numeric string throws inside the
            // callback.
            LatLng latlng = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng()));
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.mipmap.fh_c)))
                    .position(latlng)
                    .draggable(true);

            // Clearing first keeps a single marker after repeated polls; the camera then centers
            // on it at zoom level 17.
            aMap.clear();
            aMap.addMarker(markerOption);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17));


        }
    });

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    //初始化定位
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        //开启定位
        mLocationClient.startLocation();
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
    }

    /**
     * Stops the map, the location client and any pending poll, so nothing posts back to a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.onDestroy();
        }
        // Stops locating and lets go of this screen as its listener.
        mLocationClient.onDestroy();
        if (thread != null) {

            mHandler.removeCallbacks(thread);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();

        }
        // Reloads each time the screen comes back, so a rating or status change made elsewhere
        // shows up.
        loadNet();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops here and starts again in onRestart.
        mHandler.removeCallbacks(thread);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back on screen: the poll that onStop stopped goes on, 10 s after onResume's reload.
        mHandler.postDelayed(thread, 10000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }

    }

    //开启轮询
    private Thread thread;

    /**
     * Has no message handling; it serves only as the main-thread queue that holds the delayed
     * poll.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * The first poll runs on a new thread. After that, the Thread object is posted as a Runnable
     * to mHandler every 10 seconds, so its run() executes on the main thread. Removing the
     * callbacks of thread stops the chain.
     */
    private void intThread() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (postGoodsDetail != null) {
                    postGoodsDetail.user_id = BaseApplication.BasePreferences.getUid();
                    postGoodsDetail.order_id = order_id;
                    // The false argument goes to execute, unlike loadNet's plain call, and the
                    // same success callback handles the result.
                    postGoodsDetail.execute(false);
                    // 重新投递 thread，使 removeCallbacks(thread) 能停止轮询
                    mHandler.postDelayed(thread, 10000);
                }

            }
        });
        thread.start();
    }

    /**
     * Any successful status change shows the server's message and reloads the detail, which
     * refreshes the buttons.
     */
    public PostOrderStatus postOrderStatus = new PostOrderStatus(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show(toast);
            loadNet();
        }
    });
    /**
     * Dials the member's phone only after the server accepts the call record; onEnd shows the
     * server's message.
     */
    public PostAddCall postAddCall = new PostAddCall(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilApp.call(phone);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
