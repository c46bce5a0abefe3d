package com.lc.huozhuhuoyun.model;

import java.util.List;

/**
 * Reply root of route/address: the provinces, or the cities of one province.
 */
public class AddressBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /**
         * The field names are the reply's keys, because Gson maps fields by name.
         */
        private String area_id, area_name;
        // selection in the picker
        private transient boolean checked;

        public String getArea_id() { return area_id; }
        public String getArea_name() { return area_name; }
        /**
         * checked is transient, so Gson neither reads nor writes it, and every parsed element
         * starts unchecked.
         */
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
