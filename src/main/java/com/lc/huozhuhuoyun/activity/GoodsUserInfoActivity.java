/*
 * Shows a driver's profile. initData reads the driver id and order id from the intent, starts the
 * profile request and attaches the evaluation table adapter. The request's success callback fills
 * the avatar, name, company and creation time, and turns the good-rating percentage into stars. It
 * also shows the rating counts and evaluation titles, appends one route label per address entry to
 * the flow layout, and colors five verification badges. It stores the phone number that the call
 * button needs. As on the goods detail screen, dialing happens in the call-record request's
 * success callback, while the customer-service button dials directly.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.GoodsUserAdapter;
import com.lc.huozhuhuoyun.adapter.TableAdapter;
import com.lc.huozhuhuoyun.conn.PostAddCall;
import com.lc.huozhuhuoyun.conn.PostGoodsUserInfo;
import com.lc.huozhuhuoyun.dialog.PhoneDialog;
import com.lc.huozhuhuoyun.model.GoodsUserInfoModel;
import com.lc.huozhuhuoyun.view.FlowLayout;
import com.lc.huozhuhuoyun.view.MyRatingBar;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilApp;

import java.text.NumberFormat;

//货源用户信息
public class GoodsUserInfoActivity extends BaseActivity {

    @BoundView(R.id.iv_pic)
    private ImageView iv_pic;
    @BoundView(R.id.tv_userName)
    private TextView tv_userName;
    @BoundView(R.id.tv_time)
    private TextView tv_time;
    @BoundView(R.id.tv_callPhone)
    private TextView tv_callPhone;
    @BoundView(R.id.tv_company_name)
    private TextView tv_company_name;
    @BoundView(R.id.tv_company_address)
    private TextView tv_company_address;
    @BoundView(R.id.tv_good_perent)
    private TextView tv_good_perent;
    @BoundView(R.id.recycler)
    private RecyclerView recycler;
    @BoundView(R.id.flowLayout)
    private FlowLayout flowLayout;
    @BoundView(R.id.tv_good)
    private TextView tv_good;
    @BoundView(R.id.tv_center_count)
    private TextView tv_center_count;
    @BoundView(R.id.tv_bad_count)
    private TextView tv_bad_count;
    @BoundView(R.id.ratingBar)
    private MyRatingBar ratingBar;
    @BoundView(R.id.tv_company)//公司验证
    private TextView tv_company;
    @BoundView(R.id.tv_id)//身份验证
    private TextView tv_id;
    @BoundView(R.id.tv_driver_picturl)//驾驶证验证
    private TextView tv_driver_picturl;
    @BoundView(R.id.tv_driving_picturl)//行驶证验证
    private TextView tv_driving_picturl;
    @BoundView(R.id.tv_portrait)//头像验证
    private TextView tv_portrait;
    private TableAdapter tableAdapter;
    private GoodsUserAdapter goodsAdapter;
    /**
     * Id forwarded by the goods detail screen, which took it from its response's driver id; sent
     * as the profile request's user id and as the call record's other_id.
     */
    private String goods_id;
    /**
     * Order id forwarded by the detail screen; used only by the call record.
     */
    private String order_id;
    private String username;
    /**
     * Null until the profile response arrives, so the call button opens no dialog before then.
     */
    private String phone;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_goods_user_info, "司机资料");
        viewTitle.ll_kf.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        order_id = intent.getStringExtra("order_id");

        // The forwarded id goes out as the request's user id, so the profile fetched is the
        // driver's, not the logged-in user's.
        postGoodsUserInfo.user_id = goods_id;
        postGoodsUserInfo.execute();
        //表格数据
        tableAdapter = new TableAdapter();
        // Evaluation titles are laid out three per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(tableAdapter);

        goodsAdapter = new GoodsUserAdapter(this);
        //LinearLayoutManager是列表布局。GridLayoutManager是表格布局。
        new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            //禁用滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

    }

    @Override
    public void initEvent() {
        // Customer-service button: nothing happens when no customer phone is stored, and
        // confirming dials that number directly without a call record.
        viewTitle.ll_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(BaseApplication.BasePreferences.getCustomerPhone())) {

                    PhoneDialog phoneDialog = new PhoneDialog(GoodsUserInfoActivity.this) {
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
        tv_callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming posts a call record with the current user, this driver and the
                // forwarded order id; the phone is dialed in postAddCall's success callback.
                if (!TextUtils.isEmpty(phone)) {
                    PhoneDialog phoneDialog = new PhoneDialog(GoodsUserInfoActivity.this) {
                        @Override
                        protected void onTrue() {
                            postAddCall.user_id = BaseApplication.BasePreferences.getUid();
                            postAddCall.other_id = goods_id;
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

    //http获取数据
    public PostGoodsUserInfo postGoodsUserInfo = new PostGoodsUserInfo(new AsyCallBack<GoodsUserInfoModel>() {
        // Fills the whole screen from one response; data, the address list and the authentication
        // object are dereferenced without null checks.
        @Override
        public void onSuccess(String toast, int type, GoodsUserInfoModel goodsUserInfoModel) throws Exception {
            GoodsUserInfoModel.DataBean data = goodsUserInfoModel.getData();
            Glide.with(GoodsUserInfoActivity.this)
                    .load("http://img-server.example/" + data.getAvatar())
                    .bitmapTransform(new CropCircleTransformation(GoodsUserInfoActivity.this))
                    .crossFade(1000)
                    .placeholder(R.mipmap.wd_touxiang)
                    .into(iv_pic);
            tv_userName.setText(data.getName());
            tv_time.setText(data.getCreate_time());
            tv_company_name.setText(data.getCompany_name());
            tv_company_address.setText(data.getCompany_address());
            // The raw value is shown with a percent sign and reused below to size the star rating.
            tv_good_perent.setText(goodsUserInfoModel.getGood_perent() + "%");

            //好评率修改星星个数
            NumberFormat nf = NumberFormat.getPercentInstance();
            // The percentage is turned back into a fraction: a good-rating value of 80 gives the
            // text "80%", which parses to 0.8, so a five-star bar gets a rating of 4.0. Parsing
            // uses the default locale's percent format, and a ParseException propagates out of
            // onSuccess.
            Number percent = nf.parse(goodsUserInfoModel.getGood_perent() + "%");
            ratingBar.setRating(ratingBar.getStarSum() * percent.floatValue());

            tv_good.setText("好评 : " + goodsUserInfoModel.getGood_count());
            tv_center_count.setText("中评 : " + goodsUserInfoModel.getCenter_count());
            tv_bad_count.setText("差评 : " + goodsUserInfoModel.getBad_count());
            // The evaluation titles fill the three-column table set up in initData.
            tableAdapter.setDate(goodsUserInfoModel.getEvaluate_title());
            goodsAdapter.setList(goodsUserInfoModel.getAddress());


            // The phone number is kept for the call button and for postAddCall's callback.
            username = goodsUserInfoModel.getData().getUsername();
            phone = goodsUserInfoModel.getData().getPhone();

            // Each address entry becomes one inflated label showing its shipping and receiving
            // place; it is inflated against the flow layout for layout params but only attached by
            // addView.
            for (int i = 0; i < goodsUserInfoModel.getAddress().size(); i++) {
                LayoutInflater mInflater = LayoutInflater.from(GoodsUserInfoActivity.this);
                LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.search_label_tv,
                        flowLayout, false);
                // The label goes through the screen-scaling helper, and its two text views are
                // looked up on the view that the helper returns.
                View itemView = ScaleScreenHelperFactory.getInstance().loadViewGroup(layout);

                TextView tv_star = (TextView) itemView.findViewById(R.id.tv_star);
                TextView tv_end = (TextView) itemView.findViewById(R.id.tv_end);
                tv_star.setText(goodsUserInfoModel.getAddress().get(i).getShiping_address());
                tv_end.setText(goodsUserInfoModel.getAddress().get(i).getReceived_address());
                flowLayout.addView(layout);
            }
            //认证数据
            GoodsUserInfoModel.AuthenticationBean authenticationBean = goodsUserInfoModel.getAuthentication();
            // All five flags follow the same rule: exactly 1 gets the verified badge and blue
            // text, and any other value gets the unverified badge and grey text.
            if (authenticationBean.getCompany() == 1) {
//                认证了
                tv_company.setBackgroundResource(R.mipmap.sizl_bq);
                tv_company.setTextColor(Color.parseColor("#2c9ff8"));
            } else {
                tv_company.setBackgroundResource(R.mipmap.unsizl_bq);
                tv_company.setTextColor(Color.parseColor("#999999"));
            }

            if (authenticationBean.getId() == 1) {
//                认证了
                tv_id.setBackgroundResource(R.mipmap.sizl_bq);
                tv_id.setTextColor(Color.parseColor("#2c9ff8"));
            } else {
                tv_id.setBackgroundResource(R.mipmap.unsizl_bq);
                tv_id.setTextColor(Color.parseColor("#999999"));
            }
            if (authenticationBean.getDriver_picturl() == 1) {
//                认证了
                tv_driver_picturl.setBackgroundResource(R.mipmap.sizl_bq);
                tv_driver_picturl.setTextColor(Color.parseColor("#2c9ff8"));
            } else {
                tv_driver_picturl.setBackgroundResource(R.mipmap.unsizl_bq);
                tv_driver_picturl.setTextColor(Color.parseColor("#999999"));
            }
            if (authenticationBean.getDriving_picturl() == 1) {
//                认证了
                tv_driving_picturl.setBackgroundResource(R.mipmap.sizl_bq);
                tv_driving_picturl.setTextColor(Color.parseColor("#2c9ff8"));
            } else {
                tv_driving_picturl.setBackgroundResource(R.mipmap.unsizl_bq);
                tv_driving_picturl.setTextColor(Color.parseColor("#999999"));
            }
            if (authenticationBean.getPortrait() == 1) {
//                认证了
                tv_portrait.setBackgroundResource(R.mipmap.sizl_bq);
                tv_portrait.setTextColor(Color.parseColor("#2c9ff8"));
            } else {
                tv_portrait.setBackgroundResource(R.mipmap.unsizl_bq);
                tv_portrait.setTextColor(Color.parseColor("#999999"));
            }
        }

    });
    //记录通话后拨打电话
    public PostAddCall postAddCall = new PostAddCall(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object result) throws Exception {
            // Dials the profile's phone once the call record succeeds.
            UtilApp.call(phone);
        }
    });
}
