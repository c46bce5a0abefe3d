/*
 * Edits the user's nickname: the title's 保存 button checks the length and sends the user id and
 * nickname through PostUpUserName. On success it tells the MyFragment and MyInfoActivity callbacks
 * about the change, shows the server message and closes; on failure it shows the message and stays
 * open.
 */
package com.lc.huozhuhuoyun.activity;

import android.view.View;
import android.widget.EditText;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostUpUserName;
import com.lc.huozhuhuoyun.fragment.MyFragment;
import com.lc.huozhuhuoyun.util.Util;
import com.lc.huozhuhuoyun.view.ViewTitle;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class AlterUserNameActivity extends BaseActivity {

    @BoundView(R.id.et_nickName)
    private EditText et_nickName;

    public String nickName;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_alter_user_name, "修改昵称");
        viewTitle.setRightTv("保存");
    }

    @Override
    public void initEvent() {

        // The back button only closes the screen; nothing is saved.
        viewTitle.activateView(ViewTitle.TitleType.BACK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickName = Util.getStringText(et_nickName);
                // Accepts 2 to 6 characters as counted by String.length: a one-character or a
                // seven-character name is rejected with a toast and no request is sent.
                if (nickName.length() < 2) {
                    UtilToast.show("昵称不能少于两个字");
                } else if (nickName.length() > 6) {
                    UtilToast.show("昵称不能大于六个字");
                } else {
                    postUpUserName.user_id = BaseApplication.BasePreferences.getUid();
                    postUpUserName.nickname = nickName;
                    postUpUserName.execute();
                }
            }
        });
    }

    public PostUpUserName postUpUserName = new PostUpUserName(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object data) throws Exception {
            //通知“我的”页面刷新
            MyFragment.MyCallBack appCallBack = getAppCallBack(MyFragment.class);
            // Refreshes the 我的 page only when MyFragment has a callback registered.
            if(appCallBack != null){
                appCallBack.onRefresh();
            }
            //调到myinfo的方法，改变Activity中的用户名
            MyInfoActivity.MyInfoCallBack myInfoCallBack = getAppCallBack(MyInfoActivity.class);
            // Passes the validated nickName so the info screen shows the new name without
            // reloading.
            myInfoCallBack.upUserName(nickName);
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
