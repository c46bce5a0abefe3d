/*
 * Handles JPush broadcasts. Registration ids, custom messages and received notifications are only
 * logged, while a tapped notification is routed by the JSON in its extras. On a tap, onReceive
 * first asks getAppSatus whether the package appears among the running tasks. If it does not, the
 * whole notification bundle goes to LoadingActivity. Otherwise the "types" field picks the screen.
 * For the other types, a PostReadPush request carries the push id and the stored user id, and the
 * order screen opens only from that request's success callback, with the "txt" value as the order
 * id.
 */
package com.lc.huozhuhuoyun.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.activity.AuthenticationActivity;
import com.lc.huozhuhuoyun.activity.LoadingActivity;
import com.lc.huozhuhuoyun.activity.NavigationActivity;
import com.lc.huozhuhuoyun.activity.OrderSituationActivity;
import com.lc.huozhuhuoyun.activity.ReceiptDetailActivity;
import com.lc.huozhuhuoyun.conn.PostReadPush;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class MyJpushReceiver extends BroadcastReceiver {
    private static final String TAG = "jpush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");
            String title=bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);//推送标题
            Log.d(TAG, " title : " + title);
            String message=bundle.getString(JPushInterface.EXTRA_ALERT);//消息内容
            Log.d(TAG, "message : " + message);
            String extras=bundle.getString(JPushInterface.EXTRA_EXTRA);//额外的字段
            Log.d(TAG, "extras : " + extras);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            String extras=bundle.getString(JPushInterface.EXTRA_EXTRA);//额外的字段
            Log.d(TAG, "extras : " + extras);
            // Logs the status code (1, 2 or 3) for this tap; the same check runs again below to
            // choose the route.
            Log.e("isRunning:",""+getAppSatus(AppApplication.INSTANCE,"com.lc.huozhuhuoyun"));
            // A missing extras string returns here and a malformed one lands in the JSONException
            // catch, so the tap does nothing.
            if (extras == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // optInt gives 0 when "types" is missing or not numeric, so such a notification
                // falls through to the last branch and opens the receipt detail screen.
                int types = jsonObject.optInt("types");
                // Status 3 means no listed task belongs to the package, so the app starts through
                // LoadingActivity with the notification bundle and "types" is not consulted.
                // NEW_TASK is needed because a receiver context has no task of its own, and
                // CLEAR_TOP drops any activities above an existing LoadingActivity.
                if(getAppSatus(AppApplication.INSTANCE,"com.lc.huozhuhuoyun")==3){
                    Intent intent1 = new Intent(context, LoadingActivity.class);
                    intent1.putExtras(bundle);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                }else if (types == 2) {
                    // Type 2 opens AuthenticationActivity with goType 2, launched from the
                    // application context.
                    Intent intent2 = new Intent(AppApplication.INSTANCE, AuthenticationActivity.class);
                    intent2.putExtra("goType", 2);
                    AppApplication.INSTANCE.startActivity(intent2);
                } else if (types == 4) {
                    // "id" and the stored user id go into the PostReadPush request, and "txt" is
                    // the order id for the screen opened afterwards; optString yields an empty
                    // string for a missing key.
                    String id = jsonObject.optString("id");
                    String order_id = jsonObject.optString("txt");
                    final PostReadPush postReadPush = new PostReadPush(new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int code, Object info) throws Exception {
                            // Runs only when the request succeeds, so a failed request leaves the
                            // tap with no screen. NEW_TASK is set because the application context,
                            // not an activity, starts it.
                            Intent intent2 = new Intent(AppApplication.INSTANCE, OrderSituationActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra("order_id", order_id);
                            AppApplication.INSTANCE.startActivity(intent2);
                        }
                    });
                    postReadPush.id = id;
                    postReadPush.user_id = BaseApplication.BasePreferences.getUid();
                    postReadPush.execute();

                } else {
                    // Any type other than 2 and 4, including a missing one, takes the same request
                    // path but opens ReceiptDetailActivity.
                    String id = jsonObject.optString("id");
                    String order_id = jsonObject.optString("txt");
                    final PostReadPush postReadPush = new PostReadPush(new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int code, Object info) throws Exception {
                            Intent intent2 = new Intent(AppApplication.INSTANCE, ReceiptDetailActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra("order_id", order_id);
                            AppApplication.INSTANCE.startActivity(intent2);
                        }
                    });
                    postReadPush.id = id;
                    postReadPush.user_id = BaseApplication.BasePreferences.getUid();
                    postReadPush.execute();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * @param  pageName 包名
     * */
    public int getAppSatus(Context context, String pageName) {
        // Returns 1 when the first listed task's top activity belongs to pageName, 2 when any
        // listed task's does, and 3 otherwise, including an empty list. At most 20 tasks are
        // fetched. For example, an app sitting behind another app in the list gives 2.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(20);
        //判断程序是否在栈顶
        if (!list.isEmpty() && list.get(0).topActivity.getPackageName().equals(pageName)) {
            return 1;
        } else {
            //判断程序是否在栈里
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(pageName)) {
                    return 2;
                }
            }
            return 3;//栈里找不到，返回3
        }
    }


    /**
     * Brings up NavigationActivity through a MAIN intent in a new task, using the application
     * context.
     */
    private void onTop() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setComponent(new ComponentName(AppApplication.INSTANCE.getPackageName(), NavigationActivity.class.getName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.INSTANCE.startActivity(intent);
    }
}
