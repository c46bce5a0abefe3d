package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application base: keeps the live activities (the last resumed one is the top), and one registry
 * of AppCallBacks keyed by the class that registered them.
 */
public class AppApplication extends Application {

    /**
     * Set in onCreate and null before it, so AppPreferences cannot be built earlier.
     */
    public static AppApplication INSTANCE;

    /**
     * Order of last resume: the end of the list is the most recently resumed activity.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final Map<Class<?>, AppCallBack> callBacks = new HashMap<>();
    private AppInit appInit;

    @Override
    public void onCreate() {
        // Set before super.onCreate, so anything it starts can already use INSTANCE.
        INSTANCE = this;
        super.onCreate();
        appInit = getClass().getAnnotation(AppInit.class);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Remove then add moves the activity to the end.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroyed activities leave the list here.
                activities.remove(activity);
            }
        });
    }

    /**
     * The @AppInit of the concrete application class, or null when it has none.
     */
    public AppInit getAppInit() {
        return appInit;
    }

    /**
     * The most recently resumed activity that is still alive and not finishing, or null.
     */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Finishing activities stay listed until destroyed, so they are skipped.
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void finishActivity(Class<?> activityClass) {
        // Iterates a copy, so the list can change while the activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match only; subclasses are not finished.
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void setAppCallBack(Class<?> owner, AppCallBack callBack) {
        // One callback per owner; a new one replaces the old, and null clears the slot.
        callBacks.put(owner, callBack);
    }

    @SuppressWarnings("unchecked")
    public <T extends AppCallBack> T getAppCallBack(Class<?> owner) {
        // Unchecked: a wrong T shows up as ClassCastException where the caller assigns the result.
        return (T) callBacks.get(owner);
    }

    /**
     * Called by the root screen once it is up; reports back at once.
     */
    public void initAppRoot(Activity activity, OnAppRootCallBack callBack) throws Exception {
        callBack.onSuccess();
    }

    /**
     * Started from the application context, so each start opens in a new task.
     */
    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    public interface OnAppRootCallBack {
        void onSuccess();
    }
}
