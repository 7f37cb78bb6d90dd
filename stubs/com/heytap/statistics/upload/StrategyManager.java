// Stand-in for the HeyTap statistics SDK class StrategyManager, which no registry serves.
package com.heytap.statistics.upload;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.statistics.storage.PreferenceHandler;
import com.heytap.statistics.util.SystemInfoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the key, data and global configs the config server sends, each saved as its JSON text.
 * key: {"key", "keyId"}; data: {"events": [event codes]}; global: {"hostName", "uploadHost",
 * "pathPrefix"}.
 */
public class StrategyManager {
    private static final String KEY_KEY_CONFIG = "strategy_key_config";
    private static final String KEY_DATA_CONFIG = "strategy_data_config";
    private static final String KEY_GLOBAL_CONFIG = "strategy_global_config";

    private static final List<String> EUROPE_REGIONS = Arrays.asList("AT", "BE", "CH", "DE", "DK", "ES", "FI",
            "FR", "GB", "GR", "IE", "IT", "NL", "NO", "PL", "PT", "SE");

    private static volatile StrategyManager sInstance;

    private final Context context;
    private final OidModel oidModel;

    private StrategyManager(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.oidModel = new OidModel(this.context);
    }

    public static StrategyManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StrategyManager.class) {
                if (sInstance == null) {
                    sInstance = new StrategyManager(context);
                }
            }
        }
        return sInstance;
    }

    public void updateKeyConfig(JSONObject data) {
        PreferenceHandler.setString(context, KEY_KEY_CONFIG, data.toString());
    }

    public void updateDataConfigs(JSONObject data) {
        PreferenceHandler.setString(context, KEY_DATA_CONFIG, data.toString());
    }

    public void updateGlobalConfig(JSONObject data) {
        PreferenceHandler.setString(context, KEY_GLOBAL_CONFIG, data.toString());
    }

    public String getSecretKey() {
        return config(KEY_KEY_CONFIG).optString("key", "");
    }

    public int getSecretKeyID() {
        return config(KEY_KEY_CONFIG).optInt("keyId", 0);
    }

    public String getHostName() {
        return config(KEY_GLOBAL_CONFIG).optString("hostName", "");
    }

    public boolean hasUploadHostConfig() {
        return config(KEY_GLOBAL_CONFIG).optBoolean("uploadHost", false);
    }

    public String getPathPrefix() {
        return config(KEY_GLOBAL_CONFIG).optString("pathPrefix", "");
    }

    /**
     * Until a data config names its events, every event is allowed.
     */
    public boolean isEventAllowed(String eventCode) {
        JSONArray events = config(KEY_DATA_CONFIG).optJSONArray("events");
        if (events == null) {
            return true;
        }
        for (int i = 0; i < events.length(); i++) {
            if (TextUtils.equals(events.optString(i), eventCode)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEurope() {
        return EUROPE_REGIONS.contains(SystemInfoUtil.getRegion(context).toUpperCase());
    }

    /**
     * Any region outside China counts as an overseas build.
     */
    public boolean isWxVersion() {
        String region = SystemInfoUtil.getRegion(context);
        return !TextUtils.isEmpty(region) && !"CN".equalsIgnoreCase(region);
    }

    public OidModel getOidModel() {
        return oidModel;
    }

    private JSONObject config(String key) {
        String text = PreferenceHandler.getString(context, key, "");
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (JSONException ignored) {
                // a damaged config counts as none
            }
        }
        return new JSONObject();
    }
}
