package com.fenrilio.helper.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenrilio.helper.util.UtilToast;

/**
 * Password field; getTextString checks it the way the username field checks a phone number.
 */
@SuppressLint("AppCompatCustomView")
public class AppPassword extends EditText {

    public AppPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The background is removed and the input is kept on one line and masked.
        super.setBackground(null);
        super.setSingleLine(true);
        super.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * The password, after a toast and an exception when it is empty or when confirm (may be this
     * field itself) holds a different text.
     */
    public String getTextString(AppPassword confirm) throws Exception {
        String text = super.getText().toString();
        if (text.length() == 0) {
            UtilToast.show("密码不能为空");
            // The toast has already shown the reason; the exception only stops the caller.
            throw new Exception("");
        }
        // Passing this field itself as confirm always matches, so only the empty check applies.
        if (confirm != null && !text.equals(confirm.getText().toString())) {
            UtilToast.show("两次输入的密码不一致");
            throw new Exception("");
        }
        return text;
    }
}
