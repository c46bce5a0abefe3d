package com.lc.huozhuhuoyun.model;

import java.util.List;

/**
 * Reply root of member/call_record_list: one page of call records.
 */
public class CallListModel {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private int total, per_page, current_page;
        private List<DataBean> data;

        public int getTotal() { return total; }
        public int getPer_page() { return per_page; }
        public int getCurrent_page() { return current_page; }
        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String avatar, shiping_address, received_address, name, create_time, phone;

            public String getAvatar() { return avatar; }
            public String getShiping_address() { return shiping_address; }
            public String getReceived_address() { return received_address; }
            public String getName() { return name; }
            public String getCreate_time() { return create_time; }
            public String getPhone() { return phone; }
        }
    }
}
