/*
 * Loads the vehicle types and builds an Info by hand, adding one CarTypeBean per entry of the data
 * array with its id and type copied over.
 */
package com.lc.huozhuhuoyun.conn;

import com.lc.huozhuhuoyun.model.CarTypeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆类型
 */
@HttpInlet("interfaces/route/car_type")
public class PostCarType extends BaseAAsyPost<PostCarType.Info> {

    public PostCarType(AsyCallBack<PostCarType.Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject jsonRoot) throws Exception {
        TOAST = jsonRoot.optString("message");
        // Null stays the result for any non-success code. A success with an empty array gives an
        // Info with an empty list instead.
        Info info = null;
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            info = new Info();
            // getJSONArray throws when data is missing or is not an array, and parser lets that
            // exception propagate.
            JSONArray array = jsonRoot.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject root = array.getJSONObject(i);
                CarTypeBean carTypeBean = new CarTypeBean();
                carTypeBean.id = root.optString("id");
                carTypeBean.type = root.optString("type");
                info.list.add(carTypeBean);
            }
        }
        return info;
    }

    public class Info {
        public List<CarTypeBean> list = new ArrayList<>();
    }
}
