/*
 * Centered confirm dialog that shows a phone number and routes its two buttons to the abstract
 * onTrue and onCancle hooks a subclass supplies. onCreate inflates and scales the layout and binds
 * the listeners; onClick calls the matching hook and then dismisses the dialog. setText_phone
 * writes into a view found in onCreate, so it works only after the dialog has been created.
 */
package com.lc.huozhuhuoyun.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.fenrilio.helper.dialog.BaseDialog;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class PhoneDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Stays null until onCreate runs.
     */
    private TextView text_phone;
    public PhoneDialog(Context context) {
        super(context);
    }
    /**
     * Calling this before the dialog is created dereferences a null text_phone; the trailing space
     * is appended to whatever number is passed.
     */
    public void setText_phone(String phone){
        text_phone.setText(phone+" ");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup view = (ViewGroup) View.inflate(getContext(), R.layout.phone_dialog, null);
        // Scales the inflated tree before it becomes the content view.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        findViewById(R.id.exit_true).setOnClickListener(this);
        findViewById(R.id.exit_cancel).setOnClickListener(this);
        // Looked up on the inflated view, which is the same tree just set as content.
        text_phone=(TextView) view.findViewById(R.id.tv_phone);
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
        // Runs after either hook and for any other clicked view, so every click closes the dialog.
        dismiss();
    }
    protected abstract void onCancle() ;
    protected abstract void onTrue() ;

}
