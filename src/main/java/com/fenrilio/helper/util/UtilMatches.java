package com.fenrilio.helper.util;

public class UtilMatches {

    /**
     * Mainland China mobile number: 11 digits starting with 13-19.
     */
    public static boolean checkMobile(String phone) {
        // Matches the whole string: "13800138000" passes, while "12800138000" and 12 digits fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
