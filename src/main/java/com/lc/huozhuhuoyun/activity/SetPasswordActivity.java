/*
 * Finishes sign-up. It reads the phone number and SMS code from the starting Intent and the
 * password from two password fields, then sends them with PostRegister. On success it stores the
 * returned user id and closes both RegisterActivity and itself. On failure it only shows the
 * server's message.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostRegister;
import com.lc.huozhuhuoyun.view.MyPasswordView;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 设置密码
 */

public class SetPasswordActivity extends BaseActivity {
    @BoundView(isClick = true, value = R.id.iv_return)
    private ImageView iv_return;
    @BoundView(R.id.et_password)
    private MyPasswordView et_password;
    @BoundView(R.id.et_entPassword)
    private MyPasswordView et_entPassword;
    @BoundView(isClick = true, value = R.id.tv_register)
    private TextView tv_register;

    /**
     * Both values are filled from the starting Intent in initData and sent unchanged with the
     * request; each is null if its extra is missing.
     */
    private String smsCode;
    private String phone;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_set_password);

        // Each password field accepts at most 12 characters.
        et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        et_entPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        smsCode = intent.getStringExtra("smsCode");
        phone = intent.getStringExtra("phone");
    }

    @Override
    public void initEvent() {
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The password is read using both fields. If this call or the request setup
                    // throws, the exception is caught below and only printed, and execute() is
                    // never reached.
                    String verifPassword = et_password.getTextString(et_entPassword);
                    postRegister.username = phone;
                    postRegister.code = smsCode;
                    postRegister.password = verifPassword;
                    postRegister.shop_status = "1";
                    postRegister.execute();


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


    /**
     * Created as a field initializer together with the activity, so it already exists before any
     * tap; its request fields are overwritten on every tap before execute().
     */
    public PostRegister postRegister = new PostRegister(new AsyCallBack<PostRegister.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostRegister.Info info) throws Exception {
            UtilToast.show(toast);
            // Saves the returned user id to preferences, then closes the registration screen and
            // this one.
            BaseApplication.BasePreferences.saveUid(info.user_id);
            AppApplication.INSTANCE.finishActivity(RegisterActivity.class);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

}
