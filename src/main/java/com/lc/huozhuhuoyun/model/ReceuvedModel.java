/*
 * Holds the parsed list of received evaluations. count and statistics sit beside the page, not
 * inside it. Each row pairs the evaluator's name and avatar with the order's route and vehicle
 * strings.
 */
package com.lc.huozhuhuoyun.model;

/**
 * Reply root of shop_goods_evaluate/combo_list: evaluations received, their statistics and one
 * page of them.
 */
public class ReceuvedModel {
    private int count;
    private StatisticsBean statistics;
    private DataBeanX data;

    public int getCount() { return count; }
    public StatisticsBean getStatistics() { return statistics; }
    public DataBeanX getData() { return data; }

    public static class StatisticsBean {
        // perent is a whole percentage, e.g. 75
        private int perent, good_count, centre_count, bad_count;

        /**
         * Because it is a whole number, 75 means 75 percent, and a fraction needs a division by
         * 100.
         */
        public int getPerent() { return perent; }
        public int getGood_count() { return good_count; }
        public int getCentre_count() { return centre_count; }
        public int getBad_count() { return bad_count; }
    }

    /**
     * The paging fields come from PageBean, and getData() returns the page's DataBean rows.
     */
    public static class DataBeanX extends PageBean<DataBeanX.DataBean> {
        public static class DataBean {
            /**
             * Every field, id included, is a string, so nothing here needs parsing to display.
             */
            private String id, name, avatar, shiping_address, received_address, weight, car_type, car_long;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getAvatar() { return avatar; }
            public String getShiping_address() { return shiping_address; }
            public String getReceived_address() { return received_address; }
            public String getWeight() { return weight; }
            public String getCar_type() { return car_type; }
            public String getCar_long() { return car_long; }
        }
    }
}
