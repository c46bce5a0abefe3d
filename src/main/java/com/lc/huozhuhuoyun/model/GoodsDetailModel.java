/*
 * Gson target for one order's detail view. DataBean carries the flags as ints, the route, cargo,
 * vehicle, timing and payment fields as strings, and the driver's card nested under member. There
 * are getters only, and a key missing from the reply leaves its field at 0 or null.
 */
package com.lc.huozhuhuoyun.model;

/**
 * Reply root of member_order/order_view: one order and the card of its driver ("member").
 */
public class GoodsDetailModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        // status 1..6 as in OrderSitBean; evaluate 1 once the shipper has evaluated
        private int status, evaluate, complete, order;
        /**
         * lat, lng and distance are kept as strings, so a caller that needs numbers must parse
         * them and allow for null.
         */
        private String driver_id, order_id, order_number, lat, lng, distance;
        private String shiping_address, received_address, shiping_detail_address, received_detail_address;
        /**
         * The vehicle and cargo values are kept as the server's text, with no units or parsing
         * added here.
         */
        private String car_long, car_type, vehicle_type, weight, volume, goods_type, freight, way;
        private String unloading_type, message, create_time;
        /**
         * Each loading and unloading moment is split into a day part and a time part.
         */
        private String loading_day, loading_time, unloading_day, unloading_time;
        /**
         * Null when the reply has no member object, so check it before reading the driver's name
         * or phone.
         */
        private MemberBean member;

        public int getStatus() { return status; }
        public int getEvaluate() { return evaluate; }
        public int getComplete() { return complete; }
        public int getOrder() { return order; }
        public String getDriver_id() { return driver_id; }
        public String getOrder_id() { return order_id; }
        public String getOrder_number() { return order_number; }
        public String getLat() { return lat; }
        public String getLng() { return lng; }
        public String getDistance() { return distance; }
        public String getShiping_address() { return shiping_address; }
        public String getReceived_address() { return received_address; }
        public String getShiping_detail_address() { return shiping_detail_address; }
        public String getReceived_detail_address() { return received_detail_address; }
        public String getCar_long() { return car_long; }
        public String getCar_type() { return car_type; }
        public String getVehicle_type() { return vehicle_type; }
        public String getWeight() { return weight; }
        public String getVolume() { return volume; }
        public String getGoods_type() { return goods_type; }
        public String getFreight() { return freight; }
        public String getWay() { return way; }
        public String getUnloading_type() { return unloading_type; }
        public String getMessage() { return message; }
        public String getCreate_time() { return create_time; }
        public String getLoading_day() { return loading_day; }
        public String getLoading_time() { return loading_time; }
        public String getUnloading_day() { return unloading_day; }
        public String getUnloading_time() { return unloading_time; }
        public MemberBean getMember() { return member; }

        /**
         * member_id here and driver_id on the order are separate fields, and nothing in this class
         * checks that they match.
         */
        public static class MemberBean {
            private String member_id, name, company, avatar, phone;

            public String getMember_id() { return member_id; }
            public String getName() { return name; }
            public String getCompany() { return company; }
            public String getAvatar() { return avatar; }
            public String getPhone() { return phone; }
        }
    }
}
