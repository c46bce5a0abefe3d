/*
 * Plain holder for the parsed orders-list reply. count1 and count2 sit beside one page of orders
 * in data, and each DataBean row carries its driver's id, name, phone and avatar. No class here
 * has setters, so every value is whatever was read into the fields.
 */
package com.lc.huozhuhuoyun.model;

/**
 * Reply root of member_order/my_orders: the two tab counters and one page of orders with their
 * driver.
 */
public class MyOrderModel {
    private int count1, count2;
    private DataBeanX data;

    public int getCount1() { return count1; }
    public int getCount2() { return count2; }
    public DataBeanX getData() { return data; }

    /**
     * total, per_page and current_page come from PageBean, and getData() on this class returns the
     * List of DataBean orders for the page.
     */
    public static class DataBeanX extends PageBean<DataBeanX.DataBean> {
        public static class DataBean {
            // type 1 can call the driver, otherwise evaluate; evaluate 1 once evaluated
            private int type, evaluate;
            /**
             * All ids and measures are strings, so a caller must parse weight or car_long before
             * doing any arithmetic with them.
             */
            private String id, member_id, driver_id, phone, name, avatar, order_number;
            private String shiping_address, received_address, weight, car_long, car_type;

            public int getType() { return type; }
            public int getEvaluate() { return evaluate; }
            public String getId() { return id; }
            public String getMember_id() { return member_id; }
            public String getDriver_id() { return driver_id; }
            public String getPhone() { return phone; }
            public String getName() { return name; }
            public String getAvatar() { return avatar; }
            public String getOrder_number() { return order_number; }
            public String getShiping_address() { return shiping_address; }
            public String getReceived_address() { return received_address; }
            public String getWeight() { return weight; }
            public String getCar_long() { return car_long; }
            public String getCar_type() { return car_type; }
        }
    }
}
