/*
 * Gson target whose parts sit side by side at the reply root: the card in data, the route list,
 * the verification flags, the tag list and four review counters. The counters are ints, so a
 * missing key reads as 0.
 */
package com.lc.huozhuhuoyun.model;

import java.util.List;

/**
 * Reply root of member/driver_info: a driver's card, routes, verification flags, review statistics
 * and review tags.
 */
public class GoodsUserInfoModel {
    private DataBean data;
    /**
     * This is the nested route type below, not model.AddressBean, which is the area list of the
     * picker.
     */
    private List<AddressBean> address;
    private AuthenticationBean authentication;
    // the same tag elements as evaluation title_type
    private List<EvaluateTableModel.TitleBean> evaluate_title;
    /**
     * The names must match the reply's keys exactly, good_perent included, because Gson binds by
     * field name and nothing here is annotated.
     */
    private int good_perent, good_count, center_count, bad_count;

    public DataBean getData() { return data; }
    public List<AddressBean> getAddress() { return address; }
    public AuthenticationBean getAuthentication() { return authentication; }
    public List<EvaluateTableModel.TitleBean> getEvaluate_title() { return evaluate_title; }
    public int getGood_perent() { return good_perent; }
    public int getGood_count() { return good_count; }
    public int getCenter_count() { return center_count; }
    public int getBad_count() { return bad_count; }

    public static class DataBean {
        /**
         * create_time is kept as the server's string, with no formatting applied.
         */
        private String avatar, name, username, phone, create_time, company_name, company_address;

        public String getAvatar() { return avatar; }
        public String getName() { return name; }
        public String getUsername() { return username; }
        public String getPhone() { return phone; }
        public String getCreate_time() { return create_time; }
        public String getCompany_name() { return company_name; }
        public String getCompany_address() { return company_address; }
    }

    /** One of the driver's routes. */
    public static class AddressBean {
        private String shiping_address, received_address, weight, car_long, goods_type, create_time;

        public String getShiping_address() { return shiping_address; }
        public String getReceived_address() { return received_address; }
        public String getWeight() { return weight; }
        public String getCar_long() { return car_long; }
        public String getGoods_type() { return goods_type; }
        public String getCreate_time() { return create_time; }
    }

    /** 1 marks a verified item. */
    public static class AuthenticationBean {
        /**
         * Plain ints rather than booleans, so a missing key reads as 0 and counts as not verified.
         */
        private int company, id, driver_picturl, driving_picturl, portrait;

        public int getCompany() { return company; }
        public int getId() { return id; }
        public int getDriver_picturl() { return driver_picturl; }
        public int getDriving_picturl() { return driving_picturl; }
        public int getPortrait() { return portrait; }
    }
}
