/*
 * Hosts the two-tab main screen, handles a push notification's extras on launch, checks for a
 * newer app build, and asks for permissions. initViews sets the layout, requests permissions and
 * fires the version request, whose callback offers a download when the server version differs from
 * the installed one. onAsyLayoutInit creates the fragment navigation manager, registers the
 * tab-highlight callback and opens the first tab. onClick is the one path for switching tabs:
 * taps, the NavigationCallBack hooks and the startup call all go through it, and the second tab is
 * shown only after a login check.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.conn.PostGetVersion;
import com.lc.huozhuhuoyun.conn.PostReadPush;
import com.lc.huozhuhuoyun.fragment.MyFragment;
import com.lc.huozhuhuoyun.fragment.ResourcesFragment;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.permission.PermissionsManager;
import com.fenrilio.helper.permission.PermissionsResultAction;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onAsyLayoutInit; onClick depends on it, so tab switches only work after that
     * method has run.
     */
    private NavigationManager<Fragment> navigationManager;
    @BoundView(isClick = true, value = R.id.ll_navigation_my)
    ViewGroup my;
    @BoundView(R.id.fl_navigation)
    FrameLayout flNavigation;
    @BoundView(isClick = true, value = R.id.ll_navigation_resources)
    ViewGroup resources;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet.
     */
    private long time = 0;

    @Override
    public void initViews() {
        setContentViewAsy(R.layout.activity_navigation);
        // Results are not used; both the granted and denied callbacks are empty.
        initPermission();
        // A failure in app-root setup is only logged, so the screen still finishes initialising.
        try {
            getAppApplication().initAppRoot(this, new AppApplication.OnAppRootCallBack() {
                @Override
                public void onSuccess() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is built when the activity is constructed, so it already exists here; this
        // sets which server version key to query before the request is sent.
        postGetVersion.version = "android_owner_version";
        postGetVersion.execute(false);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (null != bundle) {
            // Extras from a push notification opened by the user; without them startup is a normal
            // launch.
            String extra = bundle.getString("cn.jpush.android.EXTRA");

            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject exa = new JSONObject(extra);
                    // optInt gives 0 when "types" is missing, and 0 falls through to the last
                    // branch like any other unmatched value.
                    int types = exa.optInt("types");
                    if (types == 2) {

                        // Type 2 opens the authentication screen with goType 2, without marking
                        // the push as read.
                        Intent intent1 = new Intent(AppApplication.INSTANCE, AuthenticationActivity.class);
                        intent1.putExtra("goType", 2);
                        AppApplication.INSTANCE.startActivity(intent1);
                    } else if (types == 4) {

                        String id = exa.optString("id");
                        // The push carries the order id in "txt"; it is final so the callback
                        // below can use it.
                        final String order_id = exa.optString("txt");
                        // The push is marked read first, and the order screen opens only if that
                        // request succeeds.
                        PostReadPush postReadPush = new PostReadPush(new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                Intent intents = new Intent(AppApplication.INSTANCE, OrderSituationActivity.class);
                                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intents.putExtra("order_id", order_id);
                                AppApplication.INSTANCE.startActivity(intents);
                            }
                        });
                        postReadPush.id = id;
                        // Both read-push requests send the stored user id with the push id.
                        postReadPush.user_id = BaseApplication.BasePreferences.getUid();
                        postReadPush.execute();
                    } else {
                        // Every type other than 2 and 4 opens the receipt detail screen, after the
                        // same mark-as-read request.
                        String id = exa.optString("id");
                        final String order_id = exa.optString("txt");
                        PostReadPush postReadPush = new PostReadPush(new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                Intent intents = new Intent(AppApplication.INSTANCE, ReceiptDetailActivity.class);
                                // The start comes from the application context, not an activity,
                                // so the new-task flag is set.
                                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intents.putExtra("order_id", order_id);
                                AppApplication.INSTANCE.startActivity(intents);
                            }
                        });
                        postReadPush.id = id;
                        postReadPush.user_id = BaseApplication.BasePreferences.getUid();
                        postReadPush.execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initEvent() {

    }


    private void initPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                "android.permission.CAMERA",//相机
                "android.permission.ACCESS_COARSE_LOCATION",//定位
                "android.permission.CAMERA",
                "android.permission.ACCESS_ALL_DOWNLOADS",
        }, new PermissionsResultAction() {

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        navigationManager = NavigationManagerFactory.createV4(this, R.id.fl_navigation);
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack<Fragment>() {

            // Blue marks the selected tab and grey marks the others.
            private int on = Color.parseColor("#2c9ff8");
            private int off = Color.parseColor("#999999");

            @Override
            public void onNavigationChange(Fragment fragment, int position) {

                // Both tabs are reset to their grey icon first, so only the tab at the new
                // position ends up highlighted.
                checkTab(resources, R.mipmap.fhw, off);
                checkTab(my, R.mipmap.hwd, off);

                // Positions follow the order given to addFragment: 0 is ResourcesFragment and 1 is
                // MyFragment.
                switch (position) {

                    case 0:
                        checkTab(resources, R.mipmap.fhy, on);
                        break;

                    case 1:
                        checkTab(my, R.mipmap.wd, on);
                        break;
                }
            }

            // Expects each tab layout to have an ImageView as child 0 and a TextView as child 1;
            // any other layout throws ClassCastException.
            private void checkTab(ViewGroup vg, int imgId, int colorId) {
                ((ImageView) vg.getChildAt(0)).setImageResource(imgId);
                ((TextView) vg.getChildAt(1)).setTextColor(colorId);
            }
        });


        navigationManager.addFragment(new Class[]{
                ResourcesFragment.class, MyFragment.class
        });
        setAppCallBack(new NavigationCallBack());
        // Opens the first tab at startup through the same path as a tap, which also highlights it.
        onClick(resources);
    }

    /**
     * Lets other parts of the app switch tabs by calling onClick with the matching tab view, so
     * the login guard on the second tab still applies.
     */
    public class NavigationCallBack implements AppCallBack {

        public void onMy() {
            onClick(my);
        }

        public void onProduct() {
            onClick(resources);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_navigation_my:
                // The My tab is shown only once the login check calls back, so a logged-out user
                // stays on the current tab.
                LoginActivity.CheckLoginStartActivity(NavigationActivity.this, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        navigationManager.show(MyFragment.class);
                    }
                });
                break;
            case R.id.ll_navigation_resources:
                navigationManager.show(ResourcesFragment.class);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms to exit. Example: a press at 10 000 shows the hint
        // and is consumed; a press at 11 500 is 1 500 ms later and closes every activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // Because time starts at 0, the first press always shows the hint.
            if (now - time > 2000) {
                UtilToast.show("再按一次退出程序");
                time = now;
                return true;
            } else {
                // After closing all activities, control falls through to the default back
                // handling.
                BaseApplication.INSTANCE.finishAllActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public PostGetVersion postGetVersion = new PostGetVersion(new AsyCallBack<PostGetVersion.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostGetVersion.Info info) throws Exception {
            Log.e("version", "server:" + info.version + "::" + UtilApp.getPackageInfo().versionName);
            // Any string difference triggers the download prompt, not only an older installed
            // version.
            if (!info.version.equals(UtilApp.getPackageInfo().versionName)) {
                AllenVersionChecker.getInstance().
                        downloadOnly(UIData.create().setDownloadUrl("http://app-host.example/appmyylhz.apk").setTitle("蚂蚁运力").setContent("是否更新新版本")).excuteMission(context);
            }
        }
    });
}
