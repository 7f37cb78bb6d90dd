// Stand-in for the HeyTap statistics SDK class OidModel, which no registry serves.
package com.heytap.statistics.upload;

import android.content.Context;

import com.heytap.statistics.storage.PreferenceHandler;

import org.json.JSONObject;

/**
 * Keeps the id the oid server hands out. A reply {"code": 200, "data": {"oid": ...}} to a
 * register (15) or check (16) request is stored; any other reply gives false.
 */
public class OidModel {
    private static final String KEY_OID = "oid";

    private final Context context;

    OidModel(Context context) {
        this.context = context;
    }

    public boolean excuteOidResponseData(int oidType, JSONObject response) {
        if ((oidType != 15 && oidType != 16) || response.optInt("code") != 200) {
            return false;
        }
        JSONObject data = response.optJSONObject("data");
        String oid = data == null ? "" : data.optString(KEY_OID, "");
        if (oid.isEmpty()) {
            // a check reply without a new id keeps the stored one
            return oidType == 16;
        }
        PreferenceHandler.setString(context, KEY_OID, oid);
        return true;
    }

    public String getOid() {
        return PreferenceHandler.getString(context, KEY_OID, "");
    }
}
