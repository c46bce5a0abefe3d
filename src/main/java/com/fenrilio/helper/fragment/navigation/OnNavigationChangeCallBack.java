package com.fenrilio.helper.fragment.navigation;

/**
 * Called on every show, even when the tab was already showing.
 */
public interface OnNavigationChangeCallBack<T> {

    /**
     * fragment is the one now shown; position is its index in addFragment.
     */
    void onNavigationChange(T fragment, int position);
}
