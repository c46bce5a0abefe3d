/*
 * Sends version to the version endpoint and reads back data.version into an Info. A non-success
 * code yields null.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取版本号
 */
@HttpInlet("interfaces/member/version")
public class PostGetVersion extends BaseAsyPost<PostGetVersion.Info> {

    public String version;

    public PostGetVersion(AsyCallBack<PostGetVersion.Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected PostGetVersion.Info parser(JSONObject jsonRoot) throws Exception {
        TOAST = jsonRoot.optString("message");
        Info info = null;
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            // data is fetched before Info is created, so a missing data object throws and no Info
            // is returned.
            JSONObject data = jsonRoot.getJSONObject("data");
            info = new Info();
            info.version = data.optString("version");
        }
        return info;
    }

    public class Info {
        public String version;
    }
}
