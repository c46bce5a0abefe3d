/*
 * First step of sign-up. On start it fetches a customer-service phone number, stores it in
 * preferences and shows it, and tapping that row opens a dialog that can call it. Tapping tv_code
 * sends the typed phone to PostGetCode; a successful reply is kept in codeInfo and starts the
 * button's countdown. Tapping tv_next needs that reply first, so the code must be requested before
 * continuing. It then needs a non-empty code and the same phone the code was sent to, and only
 * then opens SetPasswordActivity with both values.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostGetCode;
import com.lc.huozhuhuoyun.conn.PostServersePhone;
import com.lc.huozhuhuoyun.dialog.PhoneDialog;
import com.lc.huozhuhuoyun.view.MyUserName;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.iv_fh, isClick = true)
    private ImageView iv_fh;

    @BoundView(R.id.et_phone)
    private MyUserName et_phone;

    @BoundView(R.id.et_code)
    private EditText et_code;

    @BoundView(value = R.id.tv_code, isClick = true)
    private AppGetVerification tv_code;

    @BoundView(value = R.id.tv_next, isClick = true)
    private TextView tv_next;
    @BoundView(value = R.id.tv_login, isClick = true)
    private TextView tv_login;
    /**
     * Null until a code request succeeds; its phone is the number the code was sent to and is
     * compared against the field on every tap of tv_next.
     */
    private PostGetCode.Info codeInfo;
    @BoundView(value = R.id.ll_phone)
    private LinearLayout ll_phone;
    @BoundView(value = R.id.tv_phone)
    private TextView tv_phone;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_register);

    }

    @Override
    public void initData() {
        // Fills the customer-service number; only the success path is handled, so on failure
        // tv_phone keeps its layout text.
        postServersePhone.execute();
    }

    @Override
    public void initEvent() {

        // The dialog reads the number from preferences at tap time, so it shows whatever was last
        // saved there, even if this screen's fetch has not returned yet.
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneDialog dialog = new PhoneDialog(RegisterActivity.this) {
                    @Override
                    protected void onTrue() {
                        UtilApp.call(BaseApplication.BasePreferences.getCustomerPhone());
                    }

                    @Override
                    protected void onCancle() {
                        dismiss();
                    }
                };
                dialog.show();
                dialog.setText_phone(BaseApplication.BasePreferences.getCustomerPhone());
            }
        });


    }

    /**
     * On success the reply replaces codeInfo and the countdown starts; on failure only the message
     * is shown and codeInfo keeps any earlier value.
     */
    public PostGetCode postGetCode = new PostGetCode(new AsyCallBack<PostGetCode.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostGetCode.Info info) throws Exception {
            codeInfo = info;
            tv_code.startCountDown();
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                try {
                    String s = et_phone.getTextString();
                    String code = et_code.getText().toString().trim();
                    // A null codeInfo means no code request has succeeded yet, whatever the user
                    // typed.
                    if (codeInfo != null) {
                        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                            UtilToast.show("请输入验证码");
                            return;
                        }
                        // Catches a phone edited after requesting: if the code went to one number
                        // and the field now holds another, the user must re-check before
                        // continuing.
                        if (!s.equals(codeInfo.phone)) {
                            UtilToast.show("请核对手机号码");
                            return;
                        }
                        if (s.equals(codeInfo.phone)) {
                            Intent intent = new Intent(this, SetPasswordActivity.class);
                            intent.putExtra("smsCode", code);
                            intent.putExtra("phone", codeInfo.phone);
                            // The code is not compared with anything here; it goes on as smsCode
                            // together with the phone the code was sent to, not the raw field
                            // text.
                            startVerifyActivity(SetPasswordActivity.class, intent);
                        }
                    } else {
                        UtilToast.show("请获取验证码");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_code:
                try {
                    // The phone is read at tap time and sent with the fixed values "reg" and "1";
                    // the countdown starts only in the success callback.
                    postGetCode.phone = et_phone.getTextString();
                    postGetCode.type = "reg";
                    postGetCode.shop_status = "1";
                    postGetCode.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_fh:
                finish();
                break;
            case R.id.tv_login:
                // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the task, the
                // activities above it are finished and it comes to the front.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
        }
    }

    /**
     * The fetched number is saved before it is shown, so the call dialog and later screens read
     * the same value from preferences.
     */
    public PostServersePhone postServersePhone = new PostServersePhone(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            BaseApplication.BasePreferences.saveCustomerPhone(s);
            tv_phone.setText(s);
        }
    });
}
