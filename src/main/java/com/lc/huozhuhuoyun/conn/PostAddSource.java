/*
 * Publishes a goods source to Conn.ADD_GOODS_SOURCE. Its public fields hold the cargo, loading and
 * unloading times, settlement, both addresses with coordinates, and vehicle needs. On code 200 the
 * parser returns an Info whose id is read from the top-level id key rather than from data.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADD_GOODS_SOURCE)
public class PostAddSource extends BaseAsyPost<PostAddSource.Info> {
    public String goods_type;

    public String volume;

    public String weight;
    /*
     * 	开始装车日期
     * */
    public String loading_day;
    /*
    * 	开始装车时间
    * */
    public String loading_time;
    /*
     * 结束卸车日期
     * */
    public String unloading_day;
    /*
     * 结束卸车时间
     * */
    public String unloading_time;
    /*
     * 	运费结算
     * */
    public String way;
    /*
    *	类型
    * */
    public String type;
    /*
     * 	附加金额
     * */
    public String freight;
    /*
     * 	发货地址
     * */
    public String shiping_address;
    /*
     * 	发货详细地址
     * */
    public String shiping_detail_address;
    /*
     * 	发货地址经度
     * */
    public String shiping_lng;
    /*
     * 	发货地址纬度
     * */
    public String shiping_lat;
    /*
    * 收货地址
    * */
    public String received_address;
    /*
     * 	收货详细地址
     * */
    public String received_detail_address;
    /*
     * 	收货地址经度
     * */
    public String received_lng;
    /*
     * 	收货地址纬度
     * */
    public String received_lat;
    /*
     * 	卸货类型
     * */
    public String unloading_type;
    public String member_id;
    /*
     * 	是否其他类型
     * */
    public String is_other;
    public String vehicle_type;
    public String car_type;
    public String car_long;
    /**
     * A request value, separate from the response message key that parser copies into TOAST.
     */
    public String message;

    public PostAddSource(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            Info info = new Info();
            // optString gives an empty string when the response has no top-level id.
            info.id = jsonObject.optString("id");
            return info;
        }
        return null;
    }

    /**
     * Carries only the id returned for the new source.
     */
    public class Info {
        public String id;
    }
}
