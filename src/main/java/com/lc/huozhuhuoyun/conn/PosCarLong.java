/*
 * Fetches the car length list from Conn.CAR_LONG and turns each element of the data array into a
 * CarLongBean collected in Info.
 */
package com.lc.huozhuhuoyun.conn;

import com.lc.huozhuhuoyun.model.CarLongBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.CAR_LONG)
public class PosCarLong extends BaseAAsyPost<PosCarLong.Info> {

    public PosCarLong(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // getString throws when message is absent, whereas optString in the base classes falls
        // back to an empty string.
        TOAST = jsonObject.getString("message");
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            Info info = new Info();
            // data must be an array, because getJSONArray throws otherwise; an empty array gives
            // an Info with an empty list.
            JSONArray list = jsonObject.getJSONArray("data");
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.getJSONObject(i);
                CarLongBean bean = new CarLongBean();
                bean.id = object.optString("id");
                // The JSON keys long and picturl map to car_long and pic; a missing key becomes an
                // empty string.
                bean.car_long = object.optString("long");
                bean.pic = object.optString("picturl");
                info.list.add(bean);
            }
            return info;
        }
        return null;
    }

    public class Info {
        public List<CarLongBean> list = new ArrayList<>();
    }
}
