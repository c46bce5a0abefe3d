/*
 * Creates NavigationManager instances for support-library fragments, since the constructor is
 * package-private.
 */
package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class NavigationManagerFactory {

    public static NavigationManager<Fragment> createV4(FragmentActivity activity, int containerViewId) {
        return new NavigationManager<>(activity, containerViewId);
    }
}
