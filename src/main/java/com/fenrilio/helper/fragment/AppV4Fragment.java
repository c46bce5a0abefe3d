/*
 * Fragment counterpart of AppActivity. onCreateView inflates the subclass's layoutId() without
 * attaching it and binds @BoundView fields against that view. startVerifyActivity lets navigation
 * go ahead only when SignatureVerifier passes, and callbacks go into the same AppApplication
 * registry under the fragment's class. The methods that go through getActivity() need the fragment
 * to be attached.
 */
package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.sign.AppSignature;
import com.fenrilio.helper.sign.BackupSignature;
import com.fenrilio.helper.sign.SignatureVerifier;

/**
 * Fragment base of the helper: inflates layoutId() and binds the @BoundView fields; the same
 * verified start and callback registry as AppActivity.
 */
@AppSignature
@BackupSignature
public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId(), container, false);
        BoundViewHelper.boundView(this, view);
        return view;
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    /**
     * Starts cls with the intent's extras, only when SignatureVerifier.verify passes.
     */
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        if (SignatureVerifier.verify(this)) {
            // The activity is the context, since the target is an activity component.
            intent.setClass(getActivity(), cls);
            startActivity(intent);
        } else {
            Log.w("SignatureVerifier", "signature not verified, " + cls.getSimpleName() + " not started");
        }
    }

    public void setAppCallBack(AppCallBack callBack) {
        // Keyed by the fragment's own runtime class, so it does not overwrite its host activity's
        // entry.
        appApplication().setAppCallBack(getClass(), callBack);
    }

    public <T extends AppCallBack> T getAppCallBack(Class<?> owner) {
        // owner can be any registering class, for example the host activity's class to read the
        // activity's callback.
        return appApplication().getAppCallBack(owner);
    }

    private AppApplication appApplication() {
        return (AppApplication) getActivity().getApplication();
    }
}
