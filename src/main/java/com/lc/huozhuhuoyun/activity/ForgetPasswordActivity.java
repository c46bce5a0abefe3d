/*
 * First step of password recovery. The user requests an SMS code for a phone number, and the
 * successful response records which phone it was sent to. Tapping next is allowed only once a code
 * has been received, the code field is non-empty and the phone field still matches that recorded
 * phone. Only then does it move on to the password-setting step with the code and phone as extras.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostGetCode;
import com.lc.huozhuhuoyun.util.Util;
import com.lc.huozhuhuoyun.view.MyUserName;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.iv_return)
    private ImageView iv_return;

    @BoundView(R.id.et_phone)
    private MyUserName et_phone;

    @BoundView(R.id.et_code)
    private EditText et_code;

    @BoundView(isClick = true, value = R.id.tv_code)
    private AppGetVerification tv_code;

    @BoundView(isClick = true, value = R.id.tv_next)
    private TextView tv_next;

    /**
     * Stays null until a code request succeeds. Its phone is compared with the field on next, so
     * editing the number after sending is detected.
     */
    private PostGetCode.Info codeInfo;

    public PostGetCode postGetCode = new PostGetCode(new AsyCallBack<PostGetCode.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostGetCode.Info info) throws Exception {
            // The countdown starts only after a successful send, so a failed request leaves the
            // button ready to tap again.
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
    public void initViews() {
        // The plain layout is set without a title bar helper, so going back is handled by the
        // iv_return click.
        setContentView(R.layout.activity_forget_password);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_code:
                try {
                    postGetCode.phone = et_phone.getTextString();
                    // Fixed request parameters for this flow. Only the phone number varies.
                    postGetCode.type = "find";
                    postGetCode.shop_status = "1";
                    postGetCode.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_next:
                try {
                    String phoneNum = et_phone.getTextString();
                    // Example: a code is sent to number A, then the field is changed to B. The
                    // code is present and the phone field is non-empty, but B differs from
                    // codeInfo.phone, so the user is asked to check the number.
                    if (codeInfo != null) {
                        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                            UtilToast.show("请输入验证码");
                            return;
                        }
                        if (phoneNum.equals(codeInfo.phone)) {
                            // The extras carry the typed code and the phone the code was sent to,
                            // not the current field text. The two only match at this point.
                            Intent intent = new Intent(ForgetPasswordActivity.this, SetPasswordActivity.class);
                            intent.putExtra("smsCode", Util.getStringText(et_code));
                            intent.putExtra("phone", codeInfo.phone);
                            startVerifyActivity(ReSetPasswordActivity.class, intent);
                        } else {
                            UtilToast.show("请核对手机号码");
                        }
                    } else {
                        UtilToast.show("请获取验证码");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }


                break;
        }
    }
}
