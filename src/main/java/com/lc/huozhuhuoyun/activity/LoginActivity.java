/*
 * Login screen that posts the phone number and password and, on success, stores the user id and
 * runs an action left by whoever asked for login. CheckLoginStartActivity is the entry point. With
 * a stored uid it runs the action at once; otherwise it parks the action in a static field and
 * opens this screen. On load the customer service phone is fetched, saved and shown, and tapping
 * it opens a dialog whose confirm dials that stored number. Register and forget-password links
 * open their own screens.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostLogin;
import com.lc.huozhuhuoyun.conn.PostServersePhone;
import com.lc.huozhuhuoyun.dialog.PhoneDialog;
import com.lc.huozhuhuoyun.view.MyPasswordView;
import com.lc.huozhuhuoyun.view.MyUserName;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilToast;

public class LoginActivity extends BaseActivity {

    @BoundView(R.id.et_phone)
    private MyUserName et_phone;
    @BoundView(R.id.et_password)
    private MyPasswordView et_password;
    @BoundView(R.id.tv_register)
    private TextView tv_register;
    @BoundView(R.id.tv_forget)
    private TextView tv_forget;
    @BoundView(R.id.tv_login)
    private TextView tv_login;
    @BoundView(R.id.tv_phone)
    private TextView tv_phone;
    @BoundView(R.id.ll_phone)
    private LinearLayout ll_phone;
    @Override
    public void initViews() {
        setContentView(R.layout.activity_login);
        // Input in the password field is capped at 12 characters, so longer passwords cannot be
        // typed here.
        et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
    }

    @Override
    public void initData() {
        // The fetched number is stored as well as shown, because the dial dialog reads it back
        // from preferences rather than from tv_phone.
        postServersePhone.execute();
    }

    @Override
    public void initEvent() {

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared postLogin request is refilled on every tap, so a repeated tap sends
                // the current field values.
                try {
                    postLogin.username = et_phone.getTextString();
                    postLogin.password = et_password.getTextString(et_password);
                    postLogin.type = "1";
                    postLogin.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        //注册
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
            }
        });

        //忘记密码
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(ForgetPasswordActivity.class);
            }
        });

        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneDialog dialog = new PhoneDialog(LoginActivity.this) {

                    @Override
                    protected void onTrue() {
                        //打电话
                        UtilApp.call(BaseApplication.BasePreferences.getCustomerPhone());
                    }

                    @Override
                    protected void onCancle() {
                        dismiss();
                    }
                };

                dialog.show();
                // The dialog shows the same stored number that its confirm button dials.
                dialog.setText_phone(BaseApplication.BasePreferences.getCustomerPhone());

            }
        });



    }

    /**
     * On success the uid is saved first. JPush then gets the user id as its alias with sequence 1,
     * and the same id is kept as the stored alias. finish() returns to the screen that opened
     * login, and the action that sent the user here then runs.
     */
    public PostLogin postLogin = new PostLogin(new AsyCallBack<PostLogin.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostLogin.Info info) throws Exception {
            UtilToast.show(toast);
            BaseApplication.BasePreferences.saveUid(info.user_id);

            JPushInterface.setAlias(LoginActivity.this,1,info.user_id);
            BaseApplication.BasePreferences.saveJPushAlias(info.user_id);
            Log.e("uid",info.user_id);
            finish();
            // The static is copied and cleared before login() runs, so the action runs at most
            // once. A CheckLoginStartActivity call made inside login() can then park a new action
            // without it being wiped.
            LoginCallBack callBack = mLoginCallBack;
            mLoginCallBack = null;
            if (callBack != null) {
                callBack.login();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    public PostServersePhone postServersePhone = new PostServersePhone(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String phone) throws Exception {
            BaseApplication.BasePreferences.saveCustomerPhone(phone);
            // The label is only updated on success; the callback handles no failure case here.
            tv_phone.setText(phone);

        }
    });


    /**
     * A static field holds one pending action for any LoginActivity instance. A second call made
     * before login succeeds replaces the first. If the screen is left without logging in, the
     * action stays stored until it is replaced.
     */
    public static LoginCallBack mLoginCallBack;
    public static boolean CheckLoginStartActivity(Context mContext, LoginCallBack loginCallBack) {
        // An empty uid means no login; saveUid in postLogin's success makes it non-empty, so later
        // calls take the direct path.
        if (BaseApplication.BasePreferences.getUid().equals("")) {
            mLoginCallBack = loginCallBack;
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }

        // When a uid is already stored, the action runs synchronously before true is returned, and
        // no screen is opened.
        loginCallBack.login();
        return true;
    }

    public interface LoginCallBack {
        void login();
    }
}
