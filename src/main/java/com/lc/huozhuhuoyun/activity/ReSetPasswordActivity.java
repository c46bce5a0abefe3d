/*
 * Sets a new password for a phone number already verified by SMS on the previous screen. The phone
 * and code arrive as intent extras, and the password is read from two input fields limited to 12
 * characters each. On success it closes both the forgot-password screen and itself; on failure the
 * server message is shown and the user stays here.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostFindPassword;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppPassword;

public class ReSetPasswordActivity extends BaseActivity {
    @BoundView(R.id.et_password)
    private AppPassword et_password;
    @BoundView(R.id.et_entPassword)
    private AppPassword et_entPassword;
    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;
    @BoundView(isClick = true, value = R.id.iv_return)
    private ImageView iv_return;
    public String smsCode;
    public String phone;


    @Override
    public void initViews() {
        setContentView(R.layout.activity_reset_password);
        Intent intent = getIntent();
        smsCode = intent.getStringExtra("smsCode");
        phone = intent.getStringExtra("phone");
        // Both fields are capped at 12 characters as the user types.
        et_password.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)
        });
        et_entPassword.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)
        });
    }

    @Override
    public void initEvent() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    postFindPassword.username=phone;
                    postFindPassword.code=smsCode;
                    // getTextString is given the confirmation field; if it throws, the catch below
                    // logs it and no request is sent.
                    postFindPassword.password=et_password.getTextString(et_entPassword);
                    postFindPassword.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public PostFindPassword postFindPassword = new PostFindPassword(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {

            // Closes the forgot-password screen, then this one, so the user goes back to the
            // screen beneath both.
            AppApplication.INSTANCE.finishActivity(ForgetPasswordActivity.class);//finish掉一分页

            UtilToast.show(toast);
            finish();


        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
