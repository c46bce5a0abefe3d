/*
 * Gson target for the call records. The paging fields come from PageBean, and each DataBean row
 * holds the caller's avatar, name and phone, the route, and the time of the call, all as strings
 * exactly as sent.
 */
package com.lc.huozhuhuoyun.model;

/**
 * Reply root of member/call_record_list: one page of call records.
 */
public class CallListModel {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX extends PageBean<DataBeanX.DataBean> {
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
