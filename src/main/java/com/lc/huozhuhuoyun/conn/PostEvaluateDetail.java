/*
 * Fetches the details of the review id for user_id. On success, Gson turns the reply into an
 * EvaluateDetailModel.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.EvaluateDetailModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 评价详情
 */
@HttpInlet("interfaces/shop_goods_evaluate/details")
public class PostEvaluateDetail extends BaseAsyPost<EvaluateDetailModel> {

    public String user_id;
    public String id;

    public PostEvaluateDetail(AsyCallBack<EvaluateDetailModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected EvaluateDetailModel parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        // optInt reads a missing or non-numeric code as 0.
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // The whole root object is mapped, so EvaluateDetailModel must follow the top-level
            // layout of the reply.
            return gson.fromJson(jsonRoot.toString(), EvaluateDetailModel.class);
        }else {
            return null;
        }
    }
}
