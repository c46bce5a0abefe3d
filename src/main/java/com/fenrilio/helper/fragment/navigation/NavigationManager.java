/*
 * Keeps one fragment visible among an ordered set of tabs in a single container. Each show call
 * runs one transaction: it adds the chosen fragment on first use or shows it, and hides every
 * other tab fragment found by its class-name tag. Because lookups go by tag each time, fragments
 * restored by the FragmentManager are reused instead of duplicated. Afterwards the callback
 * receives the shown fragment and its tab index.
 */
package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tabs of fragments in one container: show(cls) shows that fragment (added on first use, tagged
 * with its class name) and hides the others.
 */
public class NavigationManager<T extends Fragment> {

    private final FragmentActivity activity;
    private final int containerViewId;
    /**
     * The order here is the position given to the callback; with duplicates, indexOf reports the
     * first.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private OnNavigationChangeCallBack<T> callBack;

    /**
     * Package-private; instances come from NavigationManagerFactory.
     */
    NavigationManager(FragmentActivity activity, int containerViewId) {
        this.activity = activity;
        this.containerViewId = containerViewId;
    }

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public void addFragment(Class<?>... fragmentClasses) {
        classes.addAll(Arrays.asList(fragmentClasses));
    }

    @SuppressWarnings("unchecked")
    public void show(Class<?> fragmentClass) {
        int position = classes.indexOf(fragmentClass);
        // Fails before any transaction is begun.
        if (position < 0) {
            throw new IllegalArgumentException(fragmentClass.getName() + " was not added");
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = null;
        for (Class<?> c : classes) {
            Fragment fragment = manager.findFragmentByTag(c.getName());
            if (c == fragmentClass) {
                if (fragment == null) {
                    // Fragment.instantiate needs a public no-argument constructor on the tab
                    // class.
                    fragment = Fragment.instantiate(activity, c.getName());
                    transaction.add(containerViewId, fragment, c.getName());
                } else {
                    transaction.show(fragment);
                }
                shown = fragment;
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Also after the activity saved its state, e.g. when an action runs once login has closed.
        transaction.commitAllowingStateLoss();
        if (callBack != null) {
            // The commit is asynchronous, so a fragment added just now may not have its view yet
            // when this is called.
            callBack.onNavigationChange((T) shown, position);
        }
    }
}
