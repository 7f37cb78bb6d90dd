// Stand-in for the HeyTap statistics SDK class JsonProvider, which no registry serves.
package com.heytap.statistics.provider;

import android.content.Context;

import com.heytap.statistics.upload.StrategyManager;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.SystemInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies of the config and oid requests. A failure gives "".
 */
public class JsonProvider {
    private static final String TAG = "JsonProvider";

    public static String packConfigRequest(Context context, int type, String checksum) {
        try {
            JSONObject json = base(context);
            json.put("type", type);
            json.put("checksum", checksum);
            return json.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
            return "";
        }
    }

    public static String packOidRequest(Context context, int oidType) {
        try {
            JSONObject json = base(context);
            json.put("type", oidType);
            json.put("oid", StrategyManager.getInstance(context).getOidModel().getOid());
            return json.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
            return "";
        }
    }

    private static JSONObject base(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("packageName", context.getPackageName());
        json.put("region", SystemInfoUtil.getRegion(context));
        return json;
    }
}
