/*
 * Fetches the review title types for id and converts a successful reply into an EvaluateTableModel
 * with Gson. Otherwise the callback gets null.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.EvaluateTableModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 评价标题类型
 */
@HttpInlet("interfaces/shop_goods_evaluate/title_type")
public class PostEvaluateTable extends BaseAsyPost<EvaluateTableModel> {

    public String id;

    public PostEvaluateTable(AsyCallBack<EvaluateTableModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected EvaluateTableModel parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        if (jsonRoot.optInt("code")==Conn.CODE_SUCCESS){
            Gson gson = new Gson();
            // A new Gson is built for each reply, and it maps the root rather than a nested node.
            return gson.fromJson(jsonRoot.toString(),EvaluateTableModel.class);
        }else {
            return null;
        }
    }
}
