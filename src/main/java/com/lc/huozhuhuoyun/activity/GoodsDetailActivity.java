/*
 * Shows one goods-source order. initData reads the order id, driver id, status and type from the
 * launching intent, sets which panels are visible, and fires the detail request. The request's
 * success callback fills the text views and loads the circular avatar. It also stores the phone
 * number, the response's order id and the driver id, which the click handlers later use. The call
 * button dials only from the call-record request's success callback, after a confirm dialog; the
 * customer-service button dials directly. The user-info row and the receipt button open other
 * screens with the intent's order id.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostAddCall;
import com.lc.huozhuhuoyun.conn.PostGoodsDetail;
import com.lc.huozhuhuoyun.dialog.PhoneDialog;
import com.lc.huozhuhuoyun.model.GoodsDetailModel;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;

//货源详情
public class GoodsDetailActivity extends BaseActivity {

    @BoundView(R.id.tv_distance)//距离
    private TextView tv_distance;
    @BoundView(R.id.tv_starAddress)//起始-收货地址
    private TextView tv_starAddress;
    @BoundView(R.id.tv_car_type)//车型
    private TextView tv_car_type;
    @BoundView(R.id.tv_callPhone)//拨打电话
    private TextView tv_callPhone;
    @BoundView(R.id.tv_goods_typeOrWeight)//货物类型、重量
    private TextView tv_goods_typeOrWeight;
    @BoundView(R.id.tv_freight)//运费
    private TextView tv_freight;
    @BoundView(R.id.tv_loading_time)// 装货时间
    private TextView tv_loading_time;
    @BoundView(R.id.tv_message)//留言
    private TextView tv_message;
    @BoundView(R.id.tv_entOrder)//入单
    private TextView tv_entOrder;
    @BoundView(R.id.rl_userInfo)//用户信息
    private RelativeLayout rl_userInfo;
    @BoundView(R.id.iv_pic)//头像
    private ImageView iv_pic;
    @BoundView(R.id.tv_nickname)//昵称
    private TextView tv_nickname;
    @BoundView(R.id.tv_company_name)//公司名称
    private TextView tv_company_name;
    @BoundView(R.id.tv_complete)//交易完成单
    private TextView tv_complete;
    @BoundView(R.id.tv_order)//发货单
    private TextView tv_order;
    /**
     * Order id from the intent; sent as the detail request's order id and forwarded to the
     * user-info and receipt screens.
     */
    private String orderId;
    /**
     * Zero, which is also the default when the extra is absent, hides the user-info row and the
     * call button.
     */
    private int driver_id;
    /**
     * Only the value 4 reveals the receipt button; the default when the extra is absent is -1.
     */
    private int orderStatus;
    /**
     * Passed to the detail request as a string, so a missing extra sends "-1".
     */
    private int type;

    /**
     * Set from the driver id of the detail response, not from a goods field, and null until that
     * response arrives; sent both as the user-info screen's goods_id and as the call record's
     * other_id.
     */
    private String goods_info_Id;
    /**
     * Empty means the call button does nothing.
     */
    private String phone;
    /**
     * Order id returned by the detail response; the call record uses it rather than the intent's
     * orderId.
     */
    private String order_id;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_goods_detail, "货源详情");
        viewTitle.ll_kf.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        Log.e("orderId", orderId);
        driver_id = intent.getIntExtra("driver_id",0);
        Log.e("driver_id", driver_id+"");
        orderStatus = intent.getIntExtra("orderStatus",-1);
        type = intent.getIntExtra("type",-1);
        // A nonzero driver id shows the driver panel and the call button; GONE in the else branch
        // removes both from the layout.
        if (driver_id!=0){
            rl_userInfo.setVisibility(View.VISIBLE);
            tv_callPhone.setVisibility(View.VISIBLE);
        }else {
            rl_userInfo.setVisibility(View.GONE);
            tv_callPhone.setVisibility(View.GONE);
        }

        // INVISIBLE in the else branch keeps the receipt button's space in the layout, unlike the
        // GONE used for the driver panel.
        if (orderStatus == 4) {
            tv_entOrder.setVisibility(View.VISIBLE);
        } else {
            tv_entOrder.setVisibility(View.INVISIBLE);
        }

        // The request fields are filled before execute; the user id comes from the stored login
        // preferences.
        goodsDetail.order_id = orderId;
        goodsDetail.user_id = BaseApplication.BasePreferences.getUid();
        goodsDetail.type = "" + type;
        goodsDetail.execute();
    }

    @Override
    public void initEvent() {
        // Customer-service button: nothing happens when no customer phone is stored, and
        // confirming dials that number at once without recording a call.
        viewTitle.ll_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(BaseApplication.BasePreferences.getCustomerPhone())) {

                    PhoneDialog phoneDialog = new PhoneDialog(GoodsDetailActivity.this) {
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
        // Opens the driver profile with the driver id and the order id; goods_info_Id stays null
        // until the detail response has been handled.
        rl_userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("goods_id", goods_info_Id);
                intent.putExtra("order_id", orderId);
                startVerifyActivity(GoodsUserInfoActivity.class,intent);
            }
        });
        tv_callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming does not dial here: it posts a call record with the current user, the
                // driver and the response's order id, and the dial happens in postAddCall's
                // success callback.
                if (!TextUtils.isEmpty(phone)) {
                    PhoneDialog phoneDialog = new PhoneDialog(GoodsDetailActivity.this) {
                        @Override
                        protected void onTrue() {
                            postAddCall.user_id = BaseApplication.BasePreferences.getUid();
                            postAddCall.other_id = goods_info_Id;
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
        // Opens the receipt screen for the intent's order id; the button is visible only for
        // status 4.
        tv_entOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent(GoodsDetailActivity.this, ReceiptDetailActivity.class);
                data.putExtra("order_id", orderId);
                startActivity(data);
            }
        });
    }

    //网络请求
    public PostGoodsDetail goodsDetail = new PostGoodsDetail(new AsyCallBack<GoodsDetailModel>() {
        // Runs when the detail request succeeds; data and member are dereferenced without checks,
        // so both must be present in the response.
        @Override
        public void onSuccess(String toast, int type, GoodsDetailModel goodsDetailModel) throws Exception {
            GoodsDetailModel.DataBean data = goodsDetailModel.getData();
            GoodsDetailModel.DataBean.MemberBean member = data.getMember();
            tv_starAddress.setText(data.getShiping_detail_address() + "->" + data.getReceived_detail_address());//起始地→收货地详细地址
            tv_distance.setText(data.getDistance() + "km");//距离
            tv_car_type.setText(data.getCar_long() + " : " + data.getCar_type());//车长：车型
            String weight;
            // Weight and volume are each dropped when empty. Weight "5" with volume "20" gives "5吨
            // 20方", weight alone gives "5吨 ", and when both are empty only the goods type and two
            // spaces remain.
            if (TextUtils.isEmpty(data.getWeight())) {
                weight = "";
            } else {
                weight = data.getWeight() + "吨 ";
            }
            String volume;
            if (TextUtils.isEmpty(data.getVolume())) {
                volume = "";
            } else {
                volume = data.getVolume() + "方";
            }
            tv_goods_typeOrWeight.setText(data.getGoods_type() + "  " + weight + volume);//货物类型、吨数、方数
            tv_freight.setText("￥" + data.getFreight());//运费
            tv_loading_time.setText(data.getLoading_day() + " " + data.getLoading_time());//装车时间
            tv_message.setText(data.getMessage());//留言

            tv_nickname.setText(member.getName());//昵称
            tv_company_name.setText(member.getCompany());//公司名
            tv_complete.setText("交易" + data.getComplete());//交易完成单数
            tv_order.setText(data.getOrder() + "发货");//发货量


            // Driver id kept as a string for the user-info screen and for the call record.
            goods_info_Id = data.getDriver_id() + "";
            //加载头像
            Glide.with(GoodsDetailActivity.this)
                    .load("http://img-server.example/" + member.getAvatar())
                    .bitmapTransform(new CropCircleTransformation(GoodsDetailActivity.this))
                    .crossFade(1000)
                    .placeholder(R.mipmap.wd_touxiang)
                    .into(iv_pic);

            // Stored after the views are filled; until then the empty check in the call button's
            // handler keeps the dialog from opening.
            phone = member.getPhone();
            order_id = data.getOrder_id();
        }
    });
    //记录通话后拨打电话
    public PostAddCall postAddCall = new PostAddCall(new AsyCallBack() {
        // Dials the phone stored by the detail callback once the call record is accepted; the
        // result object is not read.
        @Override
        public void onSuccess(String toast, int type, Object result) throws Exception {
            UtilApp.call(phone);
        }
    });
}
