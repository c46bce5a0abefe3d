/*
 * Collects three text fields on a form screen and, when the submit view is tapped, hands them to
 * the callback registered for AuthenticationActivity, then closes itself.
 */
package com.lc.huozhuhuoyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.util.Util;
import com.fenrilio.helper.bound.BoundView;

public class AuthenticationAddressActivity extends BaseActivity {

    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;

    @BoundView(R.id.et_gs_name)
    private EditText et_gs_name;

    @BoundView(R.id.et_gs_address)
    private EditText et_gs_address;

    @BoundView(R.id.et_gs_detailAddress)
    private EditText et_gs_detailAddress;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_authentication_address, "货主身份认证");

    }

    @Override
    public void initEvent() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read at tap time and passed on unchecked, so empty fields reach
                // onSubmit as whatever Util.getStringText returns for them.
                String gs_name = Util.getStringText(et_gs_name);
                String gs_address = Util.getStringText(et_gs_address);
                String gs_detailAddress = Util.getStringText(et_gs_detailAddress);
                // If the callback lookup, the cast or onSubmit throws, the exception is only
                // printed and finish() is skipped, so the screen stays open with its input.
                try {
                    ((AuthenticationActivity.AuthenticationCallBack) getAppCallBack(AuthenticationActivity.class)).onSubmit(gs_name, gs_address, gs_detailAddress);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
