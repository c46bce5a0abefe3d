/*
 * EditText for a mobile number. The constructor limits input to one line of at most 11 digits.
 * getTextString validates the text, showing a toast and throwing when it is empty or fails
 * UtilMatches.checkMobile.
 */
package com.lc.huozhuhuoyun.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

@SuppressLint({"NewApi", "AppCompatCustomView"})
public class AppUsername extends EditText {


    public AppUsername(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Background removed, so the hosting layout draws any frame around the field.
        super.setBackground(null);
        super.setSingleLine(true);
        super.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        super.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    public String getTextString() throws Exception {
        String text = super.getText().toString();
        if (text.length() == 0) {
            UtilToast.show("手机号不能为空");
            // The exception carries an empty message, so callers treat it only as a stop signal;
            // the toast has already told the user why.
            throw new Exception("");
        }
        if (!UtilMatches.checkMobile(text)) {
            UtilToast.show("手机号格式错误");
            throw new Exception("");
        }
        return text;
    }
}
