package com.lc.huozhuhuoyun.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Money-style input: digits with an optional point and at most two decimals, not above
 * MAX_VALUE. An edit that would break this is dropped, so the text always parses as a double.
 */
public class CashierInputFilter implements InputFilter {

    private static final double MAX_VALUE = 9999999.99;
    private static final Pattern MONEY = Pattern.compile("(\\d+(\\.\\d{0,2})?)?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole text as it would read after the edit.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (!MONEY.matcher(result).matches()) {
            // Returning the replaced span keeps the old text, which drops the edit. Both "" and
            // "12." match the pattern.
            return dest.subSequence(dstart, dend);
        }
        // The length check is needed because parseDouble throws on "". For example, "9999999.99"
        // passes and "10000000" is dropped.
        if (result.length() > 0 && Double.parseDouble(result) > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // null accepts the edit unchanged.
        return null;
    }
}
