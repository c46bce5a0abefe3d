/*
 * Lets the user choose between two payment methods and pay an amount fetched from the server for
 * one order. initData reads the order id, sets up the PayAction helper and requests the amount,
 * whose callback stores and shows it. Tapping pay sends the chosen method's request only after
 * that amount has arrived.
 */
package com.lc.huozhuhuoyun.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.alipay.PayAction;
import com.lc.huozhuhuoyun.conn.PostPublishMoney;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.ll_wx)
    LinearLayout ll_wx;
    @BoundView(isClick = true, value = R.id.ll_zfb)
    LinearLayout ll_zfb;
    @BoundView(R.id.iv_wx_icon)
    ImageView iv_wx_icon;
    @BoundView(R.id.iv_zfb_icon)
    ImageView iv_zfb_icon;
    @BoundView(R.id.tv_money)
    TextView tv_money;
    @BoundView(isClick = true, value = R.id.tv_pay)
    TextView tv_pay;

    /**
     * 1 selects the weiXinPay path and 2 the PayAction path; 1 is preselected.
     */
    private int payType = 1;
    /**
     * Null until the amount request succeeds; the pay button does nothing until then.
     */
    private String money;
    private String order_id;
    private PayAction payAction;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_pay, "确认支付");

    }

    @Override
    public void initData() {

        order_id = getIntent().getStringExtra("order_id");
        // Both callbacks only write to the log and do not change the screen.
        payAction = new PayAction(PayActivity.this) {
            @Override
            protected void onSuccess() {
                Log.e("支付宝回调:", "回调成功");
            }

            @Override
            protected void onEnd() {
                Log.e("支付宝回调:", "回调失败");
            }
        };
        postPublishMoney.execute();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_wx:
                // The selected option gets the zf_xz icon and the other gets zf_wx.
                iv_wx_icon.setImageResource(R.mipmap.zf_xz);
                iv_zfb_icon.setImageResource(R.mipmap.zf_wx);
                payType = 1;
                break;

            case R.id.ll_zfb:
                iv_wx_icon.setImageResource(R.mipmap.zf_wx);
                iv_zfb_icon.setImageResource(R.mipmap.zf_xz);
                payType = 2;
                break;

            case R.id.tv_pay://确认支付
                if (!TextUtils.isEmpty(money)) {
                    if (payType==1){
                        // The amount is sent in hundredths: "12.5" × 1000 / 10 = 1250.0, and the
                        // int cast truncates any fractional part.
                        BaseApplication.weiXinPay.setNotifyUrl("http://app-host.example/index.php/interfaces/wx_pay/notifyurl").
                                pay("预约付款", "pay|" + BaseApplication.BasePreferences.getUid(), order_id, ((int) (Float.valueOf("" + money) * 1000.f/10.f) + ""));

                    }else if (payType ==2) {
                        try {
                            // Here the amount string goes as-is; a thrown exception is only
                            // logged.
                            payAction.pay(money, "2", "预约支付", order_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }

    }

    public PostPublishMoney postPublishMoney = new PostPublishMoney(new AsyCallBack<PostPublishMoney.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostPublishMoney.Info info) throws Exception {
            money = info.money;
            tv_money.setText("￥" + info.money);
        }
    });
}
