/*
 * Asks the order-price endpoint for a price and turns a successful reply into an Info holding
 * data.price as a string; any other code leaves the result to BaseAAsyPost's own parser.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("interfaces/member_order/price")
public class PostPublishMoney extends BaseAAsyPost<PostPublishMoney.Info>{

    public PostPublishMoney(AsyCallBack<Info> back) {
        super(back);
    }
    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST=t.optString("message");
        Info info=null;
        if (t.optInt("code")==Conn.CODE_SUCCESS){
            info=new Info();
            // getJSONObject throws when data is absent, so a success reply without data fails
            // parsing instead of giving an empty Info.
            JSONObject data = t.getJSONObject("data");
            info.money=data.optString("price");
        }else {
            info= super.parser(t);
        }
        return info;
    }
    public class Info{
        public String money;
    }
}
