/*
 * Requests address data from Conn.POST_ADDRESS_INFO, sending area_id, type and title, and maps a
 * successful response onto an AddressBean with Gson.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.AddressBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.POST_ADDRESS_INFO)
public class PostAddress extends BaseAAsyPost<AddressBean> {
    public String area_id;
    public String type;
    /**
     * Starts as an empty string rather than null.
     */
    public String title = "";

    public PostAddress(AsyCallBack<AddressBean> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected AddressBean parser(JSONObject jsonObject) throws Exception {
        // This override never sets TOAST; Gson maps the full response rather than its data field,
        // and any code other than 200 returns null.
        AddressBean bean = null;
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            bean = gson.fromJson(jsonObject.toString(), AddressBean.class);
        }
        return bean;
    }
}
