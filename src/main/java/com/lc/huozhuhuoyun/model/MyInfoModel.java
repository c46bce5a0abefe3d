package com.lc.huozhuhuoyun.model;

import java.io.Serializable;

/**
 * Reply root of member/info: the logged-in member's profile.
 */
public class MyInfoModel {
    private DataBean data;

    public DataBean getData() { return data; }

    /** Serializable because it is handed to the profile editor in an Intent. */
    public static class DataBean implements Serializable {
        // sex 0 unset, 1 male, 2 female; authentication 1 verified
        private int sex, authentication;
        /**
         * Only Strings and ints, so the bean serializes into an Intent extra; any new field must
         * also be Serializable.
         */
        private String avatar, nickname, username, birthday, varname;

        /**
         * A missing sex key parses as 0, which reads as unset.
         */
        public int getSex() { return sex; }
        public int getAuthentication() { return authentication; }
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public String getUsername() { return username; }
        public String getBirthday() { return birthday; }
        public String getVarname() { return varname; }
    }
}
