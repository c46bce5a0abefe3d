/*
 * Same mobile-number field as AppUsername, except that getTextString validates with
 * Util.checkMobile instead of UtilMatches.checkMobile.
 */
package com.lc.huozhuhuoyun.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.huozhuhuoyun.util.Util;
import com.fenrilio.helper.util.UtilToast;

public class MyUserName extends AppUsername {
    public MyUserName(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getTextString() throws Exception {
        // Reads the text directly rather than calling super.getTextString, so the parent's
        // UtilMatches check never runs.
        String text = super.getText().toString();
        if (text.length() == 0) {
            UtilToast.show("手机号不能为空");
            throw new Exception("");
        }
        if (!Util.checkMobile(text)) {
            UtilToast.show("手机号格式错误");
            throw new Exception("");
        }
        return text;
    }
}
