/*
 * Base activity that connects screens to the helper's shared services. setContentView binds
 * @BoundView fields against the window's decor view. startVerifyActivity lets navigation go ahead
 * only when SignatureVerifier passes. Callbacks are stored in the AppApplication registry under
 * the concrete activity class, and permission results are passed on to PermissionsManager. The
 * bundle from onCreate is kept so that setContentViewAsy can hand it to onAsyLayoutInit later.
 */
package com.fenrilio.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.permission.PermissionsManager;
import com.fenrilio.helper.sign.AppSignature;
import com.fenrilio.helper.sign.BackupSignature;
import com.fenrilio.helper.sign.SignatureVerifier;

/**
 * Activity base of the helper: setContentView binds the @BoundView fields, startVerifyActivity
 * starts a screen only when the app's signature verifies, and callbacks go to the app-wide
 * registry under this activity's class.
 */
@AppSignature
@BackupSignature
public class AppActivity extends FragmentActivity {

    protected Context context = this;
    /**
     * Uses getClass(), so each subclass gets its own simple name rather than "AppActivity".
     */
    protected String TAG = getClass().getSimpleName();

    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept for setContentViewAsy, which may run outside onCreate and would otherwise have no
        // bundle; it is null on a fresh start.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to follow super.setContentView, because before that the decor view holds no
        // layout and every lookup would find nothing.
        BoundViewHelper.boundView(this, getWindow().getDecorView());
    }

    /**
     * Like setContentView, then hands over to onAsyLayoutInit.
     */
    public void setContentViewAsy(int layoutResID) {
        setContentView(layoutResID);
        onAsyLayoutInit(savedInstanceState);
    }

    public void onAsyLayoutInit(Bundle savedInstanceState) {
    }

    public void startVerifyActivity(Class<?> cls) {
        // A blank Intent carries no extras; the two-argument form sets the target class.
        startVerifyActivity(cls, new Intent());
    }

    /**
     * Starts cls with the intent's extras, only when SignatureVerifier.verify passes.
     */
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        if (SignatureVerifier.verify(this)) {
            intent.setClass(this, cls);
            startActivity(intent);
        } else {
            Log.w("SignatureVerifier", "signature not verified, " + cls.getSimpleName() + " not started");
        }
    }

    public void setAppCallBack(AppCallBack callBack) {
        // The key is the runtime class, so a later call from the same class replaces the earlier
        // callback.
        getAppApplication().setAppCallBack(getClass(), callBack);
    }

    public <T extends AppCallBack> T getAppCallBack(Class<?> owner) {
        return getAppApplication().getAppCallBack(owner);
    }

    public AppApplication getAppApplication() {
        return (AppApplication) getApplication();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The super call keeps FragmentActivity's own dispatch; the manager then receives the same
        // arrays.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
