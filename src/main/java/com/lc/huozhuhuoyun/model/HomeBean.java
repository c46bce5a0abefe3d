/*
 * Gson target for the home list. data holds the current page of rows, and each row's type goes
 * straight to the multi-type list through getItemType. A row is Serializable so it can be passed
 * whole inside an Intent. Ticker entries are parsed next to data at the reply root.
 */
package com.lc.huozhuhuoyun.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply root of member_order/my_order: one page of orders or common routes plus the news ticker
 * under the key "new".
 */
public class HomeBean {
    private DataBeanX data;
    /**
     * new is a Java keyword and cannot be a field name, so this annotation binds the key to newX.
     * newX can be renamed freely, but the annotation must stay.
     */
    @SerializedName("new")
    private List<AdvertisementModel> newX;

    public DataBeanX getData() { return data; }
    public List<AdvertisementModel> getNewX() { return newX; }

    public static class DataBeanX extends PageBean<DataBeanX.DataBean> {
        /**
         * One row; Serializable because "再来一单" hands the whole row to the publish form.
         */
        public static class DataBean implements MultiItemEntity, Serializable {
            /**
             * Every field of the row is a String or an int, so default serialization carries the
             * whole row with no extra work.
             */
            private String id, driver_id;
            // 1 order without delete, 2 order with delete, 3 common route (HomeMultiAdapter's view types)
            private int type, hits, call;
            private String shiping_address, received_address, shiping_detail_address, received_detail_address;
            /**
             * Both ends' coordinates stay strings and may be null when the reply omits them, so
             * parse them before any map use.
             */
            private String shiping_lng, shiping_lat, received_lng, received_lat;
            private String car_type, car_long, vehicle_type, weight, volume, goods_type, is_other;
            private String loading_day, loading_time, unloading_day, unloading_time;
            private String unloading_type, way, freight, message;

            /**
             * Returns the raw type with no mapping, so the list adapter's view types must keep the
             * same numbers as the server's type field.
             */
            @Override
            public int getItemType() { return type; }

            public String getId() { return id; }
            public int getType() { return type; }
            public String getDriver_id() { return driver_id; }
            public int getHits() { return hits; }
            public int getCall() { return call; }
            public String getShiping_address() { return shiping_address; }
            public String getReceived_address() { return received_address; }
            public String getShiping_detail_address() { return shiping_detail_address; }
            public String getReceived_detail_address() { return received_detail_address; }
            public String getShiping_lng() { return shiping_lng; }
            public String getShiping_lat() { return shiping_lat; }
            public String getReceived_lng() { return received_lng; }
            public String getReceived_lat() { return received_lat; }
            public String getCar_type() { return car_type; }
            public String getCar_long() { return car_long; }
            public String getVehicle_type() { return vehicle_type; }
            public String getWeight() { return weight; }
            public String getVolume() { return volume; }
            public String getGoods_type() { return goods_type; }
            public String getIs_other() { return is_other; }
            public String getLoading_day() { return loading_day; }
            public String getLoading_time() { return loading_time; }
            public String getUnloading_day() { return unloading_day; }
            public String getUnloading_time() { return unloading_time; }
            public String getUnloading_type() { return unloading_type; }
            public String getWay() { return way; }
            public String getFreight() { return freight; }
            public String getMessage() { return message; }
        }
    }

    public static class AdvertisementModel {
        private String url, value;

        public String getUrl() { return url; }
        public String getValue() { return value; }
    }
}
