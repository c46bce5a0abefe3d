/*
 * Changes the account password: the confirm button copies the entered passwords and the stored
 * user id into a PostAlterPassword request and sends it. On success the server's message is shown
 * and the screen closes; on failure only the message is shown, so the user can retry.
 */
package com.lc.huozhuhuoyun.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostAlterPassword;
import com.lc.huozhuhuoyun.view.MyPasswordView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class AlterPasswordActivity extends BaseActivity {

    @BoundView(R.id.et_password)
    private MyPasswordView et_password;

    @BoundView(R.id.et_newPassword)
    private MyPasswordView et_newPassword;

    @BoundView(R.id.et_entPassword)
    private MyPasswordView et_entPassword;

    @BoundView(value = R.id.tv_ent, isClick = true)
    private TextView tv_ent;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_alter_password, "修改账号密码");

        // Caps the current-password and confirmation fields at 12 characters.
        et_password.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)});

        et_entPassword.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)});
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        tv_ent.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Any exception from reading the fields or starting the request is only printed,
                // so the user sees no message in that case.
                try {
                    postAlterPassword.password = et_password.getTextString(et_password);
                    postAlterPassword.new_pass = et_newPassword.getTextString(et_entPassword);
                    // Empty string when no uid has been saved.
                    postAlterPassword.user_id = BaseApplication.BasePreferences.getUid();
                    postAlterPassword.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built during construction, so it exists before the click listener set in initEvent can use
     * it.
     */
    public PostAlterPassword postAlterPassword = new PostAlterPassword(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object data) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
