/*
 * Centered two-button confirmation dialog whose confirm and cancel buttons call the abstract
 * onTrue and onCancle hooks. onCreate inflates the layout, scales it, sets it as content and wires
 * both buttons to this listener; onClick picks the hook by view id and then dismisses the dialog.
 */
package com.lc.huozhuhuoyun.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lc.huozhuhuoyun.R;
import com.fenrilio.helper.dialog.BaseDialog;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class ShiMIngDialog extends BaseDialog implements View.OnClickListener {
    public ShiMIngDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup view = (ViewGroup) View.inflate(getContext(), R.layout.shiming_dialog, null);
        // The layout is scaled before setContentView so sizes are adjusted ahead of display.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        // The ids are looked up only after setContentView, since findViewById searches the content
        // that has been set.
        findViewById(R.id.exit_true).setOnClickListener(this);
        findViewById(R.id.exit_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.exit_true:
                onTrue();

                break;
            case R.id.exit_cancel:
               onCancle();
                break;
            default:
                break;
        }
        // Dismissal follows the hook call, so a hook runs while the dialog is still showing, and
        // any click closes it.
        dismiss();
    }
    protected abstract void onCancle() ;
    protected abstract void onTrue() ;

}
