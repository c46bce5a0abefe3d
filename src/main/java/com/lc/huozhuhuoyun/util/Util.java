package com.lc.huozhuhuoyun.util;

import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Util {

    public static String getStringText(EditText et) {
        // Trimmed, so a field of only spaces reads as empty.
        return et.getText().toString().trim();
    }

    public static String getTextViewString(TextView tv) {
        // Not trimmed, unlike getStringText.
        return tv.getText().toString();
    }

    /**
     * Seconds since the epoch of the date at the start of time, read with pattern; text after the
     * date is ignored, so "2024-01-31 上午(06:00-12:00)" with "yyyy-MM-dd" gives that day.
     */
    public static String getTimestamp(String time, String pattern) {
        try {
            // Read in the device's default time zone, then milliseconds are cut to seconds:
            // 1706659200123 gives "1706659200".
            return String.valueOf(new SimpleDateFormat(pattern).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            // Text that does not match the pattern throws instead of returning a value.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Mainland mobile numbers: 11 digits starting with 13 to 19.
     */
    public static boolean checkMobile(String phone) {
        // matches needs the whole string, so spaces or a +86 prefix fail; null throws.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
