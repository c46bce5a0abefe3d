/*
 * Shows the user's profile and verification state, and sends each settings row to its own screen
 * or action. Every onResume, and every onRefresh of the MyCallBack registered in
 * onActivityCreated, reruns the shared PostMyInfo request. Its success callback fills the header
 * and stores the model and phone number that later clicks read. The phone rows open PhoneDialog
 * instances, the cache rows clear storage, and the verification label asks the server through
 * PostIsShiMing before it opens AuthenticationActivity.
 */
package com.lc.huozhuhuoyun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.AuthenticationActivity;
import com.lc.huozhuhuoyun.activity.CallRecordActivity;
import com.lc.huozhuhuoyun.activity.MessageActivity;
import com.lc.huozhuhuoyun.activity.MyInfoActivity;
import com.lc.huozhuhuoyun.activity.MyOrderActivity;
import com.lc.huozhuhuoyun.activity.ReceivedPingJiaActivity;
import com.lc.huozhuhuoyun.activity.SettingActivity;
import com.lc.huozhuhuoyun.activity.WebActivity;
import com.lc.huozhuhuoyun.conn.PostIsShiMing;
import com.lc.huozhuhuoyun.conn.PostMyInfo;
import com.lc.huozhuhuoyun.dialog.PhoneDialog;
import com.lc.huozhuhuoyun.model.MyInfoModel;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilData;
import com.fenrilio.helper.util.UtilToast;

public class MyFragment extends BaseFragment implements View.OnClickListener {


    @BoundView(isClick = true, value = R.id.rl_order)
    private RelativeLayout rl_order;
    @BoundView(R.id.tv_username)
    private TextView tv_username;
    @BoundView(R.id.tv_status)
    private TextView tv_status;
    @BoundView(R.id.tv_user)
    private TextView tv_user;
    @BoundView(isClick = true, value = R.id.tv_authentication)
    private TextView tv_authentication;
    @BoundView(isClick = true, value = R.id.iv_pic)
    private ImageView iv_pic;
    @BoundView(isClick = true, value = R.id.iv_edit)
    private ImageView iv_edit;
    @BoundView(isClick = true, value = R.id.rl_settings)
    private RelativeLayout rl_settings;
    @BoundView(isClick = true, value = R.id.rl_message)
    private RelativeLayout rl_message;
    @BoundView(isClick = true, value = R.id.rl_evaluate)
    private RelativeLayout rl_evaluate;
    @BoundView(isClick = true, value = R.id.rl_alterPhone)
    private RelativeLayout rl_alterPhone;
    @BoundView(isClick = true, value = R.id.rl_customerPhone)
    private RelativeLayout rl_customerPhone;
    @BoundView(isClick = true, value = R.id.rl_cache)
    private RelativeLayout rl_cache;
    @BoundView(isClick = true, value = R.id.rl_about)
    private RelativeLayout rl_about;
    @BoundView(isClick = true, value = R.id.rl_callRecord)
    private RelativeLayout rl_callRecord;
    @BoundView(R.id.tv_alterPhone)
    private TextView tv_alterPhone;
    @BoundView(R.id.tv_customerPhone)
    private TextView tv_customerPhone;

    @BoundView(isClick = true, value = R.id.tv_order)
    private TextView tv_order;
    @BoundView(isClick = true, value = R.id.tv_cache)
    private TextView tv_cache;


    /**
     * Null until the first PostMyInfo success; until then, taps on the avatar or edit icon do
     * nothing.
     */
    private MyInfoModel infoModel;

    @Override
    protected int loadViewId() {
        return R.layout.my_fragment_view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers MyCallBack with the helper base, so the library can ask this fragment to
        // reload through onRefresh.
        setAppCallBack(new MyCallBack());
        try {
            // getTotalCacheSize may throw; the exception is only printed, and the label keeps
            // whatever text it had.
            tv_cache.setText(UtilData.getTotalCacheSize());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer-service number is read from preferences once here, while the click handler
        // reads it again on every tap.
        tv_customerPhone.setText(BaseApplication.BasePreferences.getCustomerPhone());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the name, avatar and status after returning from the
        // edit or verification screens.
        loadNet();
    }


    /**
     * Taken from getVarname in the latest profile response. It is used both for the tv_alterPhone
     * label and for the call dialog.
     */
    private String phoneNumber;

    public class MyCallBack implements AppCallBack {
        public void onRefresh() {
            loadNet();
        }
    }

    private void loadNet() {
        postMyInfo.user_id = BaseApplication.BasePreferences.getUid();
        postMyInfo.execute();
    }

    /**
     * The same request object is reused for every reload; only onSuccess is overridden, so a
     * failure leaves the previous values on screen.
     */
    public PostMyInfo postMyInfo = new PostMyInfo(new AsyCallBack<MyInfoModel>() {
        @Override
        public void onSuccess(String toast, int type, MyInfoModel myInfoModel) throws Exception {
            infoModel = myInfoModel;
            Glide.with(getActivity()).load("http://app.example/"+myInfoModel.getData().getAvatar())
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .crossFade(1000).placeholder(R.mipmap.wd_touxiang).into(iv_pic);
            tv_username.setText(myInfoModel.getData().getNickname());
            // An empty username leaves the label blank instead of showing the prefix with nothing
            // after it.
            tv_user.setText(TextUtils.isEmpty(myInfoModel.getData().getUsername()) ? "" : "用户ID : " + myInfoModel.getData().getUsername());

            // Only an authentication value of 1 counts as verified; any other value puts the
            // unverified wording on both labels.
            if (myInfoModel.getData().getAuthentication() == 1) {
                tv_status.setText("已认证");
                tv_authentication.setText("已认证");
            } else {
                tv_status.setText("未认证");
                tv_authentication.setText("未认证");
            }

            phoneNumber  = myInfoModel.getData().getVarname();
            tv_alterPhone.setText(phoneNumber);

        }


    });

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_order:
                startVerifyActivity(MyOrderActivity.class);
                break;

            // The avatar and the edit icon both open MyInfoActivity with the current profile data
            // as the "myInfo" extra. To fit putExtra, that data object has to be Serializable or
            // Parcelable.
            case R.id.iv_pic:
            case R.id.iv_edit:
                if (infoModel != null) {
                    Intent data = new Intent();
                    data.putExtra("myInfo", infoModel.getData());
                    startVerifyActivity(MyInfoActivity.class, data);
                }

                break;
            case R.id.rl_callRecord:
                startVerifyActivity(CallRecordActivity.class);
                break;
            case R.id.rl_settings:
                startVerifyActivity(SettingActivity.class);
                break;
            case R.id.rl_evaluate:
                startVerifyActivity(ReceivedPingJiaActivity.class);
                break;
            case R.id.rl_message:
                startVerifyActivity(MessageActivity.class);
                break;
            case R.id.rl_about:
                Intent intent = new Intent(getContext(), WebActivity.class);
                // The about page is opened in WebActivity, with the stored user id appended as a
                // query parameter and a title extra.
                intent.putExtra("web", "http://app.example/index.php/interfaces/member/about_us?user_id=" + BaseApplication.BasePreferences.getUid());
                intent.putExtra("title","关于我们");
                startActivity(intent);

                break;

            case R.id.rl_alterPhone:

                // The dialog is always built, but it is shown only when a phone number is known;
                // confirming it dials that number.
                PhoneDialog phoneDialog = new PhoneDialog(getContext()) {
                    @Override
                    protected void onTrue() {
                        UtilApp.call(phoneNumber);
                    }

                    @Override
                    protected void onCancle() {
                        dismiss();
                    }
                };
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneDialog.show();
                    phoneDialog.setText_phone(phoneNumber);
                }
                break;
            case R.id.rl_customerPhone:
                PhoneDialog phoneDialogTwo = new PhoneDialog(getContext()) {
                    @Override
                    protected void onTrue() {
                        // The number to dial is read from preferences again at tap time.
                        UtilApp.call(BaseApplication.BasePreferences.getCustomerPhone());
                    }

                    @Override
                    protected void onCancle() {
                        dismiss();
                    }
                };
                if (!TextUtils.isEmpty(BaseApplication.BasePreferences.getCustomerPhone())) {
                    phoneDialogTwo.show();
                    phoneDialogTwo.setText_phone(BaseApplication.BasePreferences.getCustomerPhone());
                }
                break;
            case R.id.tv_cache:
            case R.id.rl_cache:
                // After clearing, the label is set straight to "0K" rather than measuring the
                // cache size again.
                UtilData.clearAllCache();
                tv_cache.setText("0K");
                break;

            case R.id.tv_authentication:

                // A new request is built on each tap. The callback casts the result to int, and
                // any value other than 2 only produces the already-verified toast.
                PostIsShiMing postIsShiMing = new PostIsShiMing(new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        // status 2 means not yet verified
                        if ((int)o == 2){
                            startVerifyActivity(AuthenticationActivity.class);
                        }else{
                            UtilToast.show("当前用户已认证，请勿重复操作");
                        }

                    }
                });
                postIsShiMing.user_id = BaseApplication.BasePreferences.getUid();
                postIsShiMing.execute(false);

                break;
            case R.id.tv_order:
                startVerifyActivity(MyOrderActivity.class);
                break;
        }
    }

}
