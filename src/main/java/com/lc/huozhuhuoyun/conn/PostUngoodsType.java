/*
 * Fetches unloading types for a user and collects each entry's unloading_name into Info.ls, in
 * array order; a non-success code returns null rather than an empty Info.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("interfaces/goods_type/unloading_type")
public class PostUngoodsType extends BaseAsyPost<PostUngoodsType.Info> {

    public PostUngoodsType(AsyCallBack<Info> back) {
        super(back);
    }

    public String user_id;

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST=t.optString("message");
        Info info=null;
        if (t.optInt("code")==Conn.CODE_SUCCESS){
            info=new Info();
            JSONArray data=t.getJSONArray("data");
            // For data [{"unloading_name":"A"},{"unloading_name":"B"}] the loop fills ls with "A"
            // then "B"; an entry lacking the key adds an empty string, not null.
            for (int i = 0; i <data.length() ; i++) {
                JSONObject dataAt=data.getJSONObject(i);
                info.ls.add(dataAt.optString("unloading_name"));
            }
        }
        return info;
    }

    public class Info{
        /**
         * The list starts empty, so a success reply with an empty data array yields an Info whose
         * ls has size 0.
         */
        public List<String> ls = new ArrayList<>();
    }
}
