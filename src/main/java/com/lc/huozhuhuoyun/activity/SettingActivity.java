/*
 * Shows the settings screen. On open it displays the cache size and app version, and it handles
 * clicks for clearing the cache, changing the password, the about page and logging out. About
 * opens WebActivity with a page address that carries the stored user id. Logout resets the push
 * alias and the stored user id, then goes to NavigationActivity.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilData;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tv_cache)
    private TextView tv_cache;
    //清理缓存
    @BoundView(isClick = true, value = R.id.rl_clear)
    private RelativeLayout rl_clear;
    //修改密码
    @BoundView(isClick = true, value = R.id.rl_alter)
    private RelativeLayout rl_alter;
    //关于我们
    @BoundView(isClick = true, value = R.id.rl_about)
    private RelativeLayout rl_about;
    //当前版本
    @BoundView(R.id.tv_version)
    private TextView tv_version;
    @BoundView(isClick = true, value = R.id.tv_logout)
    private TextView tv_logout;


    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_setting, "系统设置");
        // Reading the cache size is wrapped so that a failure only leaves the label unchanged and
        // the screen still opens.
        try {
            tv_cache.setText(UtilData.getTotalCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the package versionName with a "v" prefix.
        tv_version.setText("v" + UtilApp.getPackageInfo().versionName);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear:
                UtilData.clearAllCache();
                // After clearing, the label is set to a fixed zero value rather than measured
                // again.
                tv_cache.setText("0K");
                break;
            case R.id.rl_alter:
                startVerifyActivity(AlterPasswordActivity.class);
                break;
            case R.id.rl_about:
                Intent intent = new Intent(this, WebActivity.class);
                // Passes the page address and title through the "web" and "title" extras, which
                // WebActivity reads.
                intent.putExtra("web", "http://app.example" + "/index.php/interfaces/member/about_us" + "?user_id=" + BaseApplication.BasePreferences.getUid());
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;
            case R.id.tv_logout:
                //退出登录时取消极光的推送
                JPushInterface.setAlias(this, 1, "0");
                // Empties the stored user id and stores "0" as the alias, matching the alias value
                // just sent to JPush.
                BaseApplication.BasePreferences.saveUid("");
                BaseApplication.BasePreferences.saveJPushAlias("0");
                startVerifyActivity(NavigationActivity.class);
                break;
            default:
                break;
        }
    }


}
