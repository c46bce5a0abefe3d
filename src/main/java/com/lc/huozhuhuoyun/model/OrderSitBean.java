/*
 * Holds the parsed reply that lists the drivers who contacted one order. The order's route and
 * vehicle fields arrive once, under address, and not on each row. Each row therefore has setters
 * for startaddress and endaddress so that route can be put on every driver row before display.
 * Comparing a row's member_id with its driver_id shows whether that driver is the one chosen for
 * the order.
 */
package com.lc.huozhuhuoyun.model;

/**
 * Reply root of member_order/order_driver: one page of drivers who contacted an order, and the
 * order's summary under "address".
 */
public class OrderSitBean {
    private DataBeanX data;
    private AddressBean address;

    public DataBeanX getData() { return data; }
    public AddressBean getAddress() { return address; }

    public static class DataBeanX extends PageBean<DataBeanX.DataBean> {
        public static class DataBean {
            // member_id is this driver, driver_id the order's chosen driver (0 if none)
            private int member_id, driver_id, status;
            private String order_id, name, avatar, phone, create_time;
            // filled on the client from the order summary
            private transient String startaddress, endaddress;

            /**
             * The row's driver was chosen when this equals getDriver_id(). For example, member_id
             * 12 and driver_id 12 mark the chosen row. With driver_id 0, no row can match.
             */
            public int getMember_id() { return member_id; }
            public int getDriver_id() { return driver_id; }
            public int getStatus() { return status; }
            public String getOrder_id() { return order_id; }
            public String getName() { return name; }
            public String getAvatar() { return avatar; }
            public String getPhone() { return phone; }
            public String getCreate_time() { return create_time; }
            /**
             * Because the field is transient it is left out of Java serialization, and it holds
             * null until setStartaddress runs.
             */
            public String getStartaddress() { return startaddress; }
            public void setStartaddress(String startaddress) { this.startaddress = startaddress; }
            public String getEndaddress() { return endaddress; }
            public void setEndaddress(String endaddress) { this.endaddress = endaddress; }
        }
    }

    /** The order itself. */
    public static class AddressBean {
        /**
         * driver_id 0 means the order has no chosen driver yet, the same value every row repeats.
         */
        private int status, driver_id;
        private String shiping_address, received_address, car_long, car_type, weight, goods_type;

        public int getStatus() { return status; }
        public int getDriver_id() { return driver_id; }
        public String getShiping_address() { return shiping_address; }
        public String getReceived_address() { return received_address; }
        public String getCar_long() { return car_long; }
        public String getCar_type() { return car_type; }
        public String getWeight() { return weight; }
        public String getGoods_type() { return goods_type; }
    }
}
