/*
 * Fetches server-side configuration and OID data over HTTP and applies the results.
 * updateServerConfig sends key config (type 12) as a POST and every other type as a GET that
 * carries the stored checksum. It parses the JSON reply, hands its "data" object to
 * StrategyManager and stamps a per-type update time in preferences. updateOidConfig posts an
 * encrypted, gzipped request and passes the reply to the OidModel. askForResult and
 * askForGetResult wrap OkHttpUtil and turn any thrown exception into a null result.
 */
package com.heytap.statistics.net;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.statistics.helper.IntentHelper;
import com.heytap.statistics.provider.JsonProvider;
import com.heytap.statistics.provider.URLProvider;
import com.heytap.statistics.storage.PreferenceHandler;
import com.heytap.statistics.storage.StatisticsDBHandler;
import com.heytap.statistics.upload.OidModel;
import com.heytap.statistics.upload.StrategyManager;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.SettingUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetExcuteHelper {
	private static final String TAG = "NetExcuteHelper";

	/**
	 * 网络-获取配置信息
	 */
	public static boolean updateServerConfig(Context context, int type) {
		LogUtil.d(TAG, "updateServerConfig type: " + type);
		boolean ret = false;

		String response = "";
		// The checksum is read per config type from preferences and is empty when none is stored.
		// It lets the server answer 304 when nothing has changed.
		String checksum = PreferenceHandler.getString(context, "config_checksum" + type, "");
		if (type == 12) {
			// key config is requested by POST
			String requestInfo = JsonProvider.packConfigRequest(context, type, checksum);
			// doPost is called with gzipBody true, so this body is gzip-compressed and the reply
			// is read as gzip. It is not encrypted.
			response = askForResult(context, URLProvider.getUrl(context, null, type, null), requestInfo, false, true);
		} else {
			String requestUrl = URLProvider.getUrl(context, null, type, null);
			StringBuilder sb = new StringBuilder(requestUrl);
			// The checksum is appended raw after "&"; for example, checksum "abc" adds
			// "&checksum=abc".
			sb.append("&checksum=" + checksum);

			response = askForGetResult(context, sb.toString(), null, null);
		}

		LogUtil.d(TAG, "update server config response:" + response);
		// A null reply comes from askForGetResult on an empty URL or an exception; doGet also
		// returns "" for an unparsable URL. For data config (13), overdue unverified common info
		// is pruned before returning false.
		if (TextUtils.isEmpty(response)) {
			if (type == 13) {
				StatisticsDBHandler.deleteOverDueNotVerifyCommonInfo(context);
			}
			return false;
		}

		try {
			JSONObject jsonObj = new JSONObject(response);
			// getInt throws when "code" is absent; the catch below leaves ret false.
			int code = jsonObj.getInt("code");
			// A 304 reply counts as success without new data, so the update time is still
			// refreshed.
			if (code == 200) {
				JSONObject data = jsonObj.getJSONObject("data");
				switch (type) {
				case 12: // key config
					StrategyManager.getInstance(context).updateKeyConfig(data);
					break;
				case 13: // data config
					StrategyManager.getInstance(context).updateDataConfigs(data);
					break;
				case 14: // global config
					StrategyManager.getInstance(context).updateGlobalConfig(data);
					break;
				default:
					break;
				}
				ret = true;
			} else if (code == 304) {
				// not modified
				ret = true;
			}
		} catch (JSONException e) {
			LogUtil.e(e);
		}

		if (ret) {
			// The timestamp is stored per type under "config_update_time" + type.
			PreferenceHandler.setLong(context, "config_update_time" + type, System.currentTimeMillis());
			if (type == 14) {
				// The host name and upload-host flag broadcast here are the same StrategyManager
				// values that UrlAdsDaoImpl.setHostNames uses to choose the data host.
				IntentHelper.notifyUpdateHostName(context, StrategyManager.getInstance(context).getHostName(),
						StrategyManager.getInstance(context).hasUploadHostConfig());
			} else if (type == 13) {
				SettingUtil.checkNotVerifyCommonInfo(context);
			}
		} else {
			// This is reached on any code other than 200 or 304, or on a JSON error.
			if (type == 13) {
				StatisticsDBHandler.deleteOverDueNotVerifyCommonInfo(context);
			}
		}

		return ret;

	}

	/**
	 * 获取oid/oaid
	 */
	public static boolean updateOidConfig(Context context, int oidType, int type) {
		LogUtil.d(TAG, "updateOidConfig type: " + oidType + ", reason = " + type);
		boolean ret = false;

		String info = JsonProvider.packOidRequest(context, oidType);
		if (TextUtils.isEmpty(info)) {
			LogUtil.e(TAG, "updateOidConfig: info is empty!");
		}
		// encrypted is true, so doPost returns null while StrategyManager has no secret key. That
		// means key config must be fetched before OID requests can succeed.
		String response = askForResult(context, URLProvider.getOidUrl(context, oidType, type), info, true, true);
		if (TextUtils.isEmpty(response)) {
			LogUtil.w(TAG, "updateOidConfig: request failed!");
			return ret;
		}

		OidModel oidModel = StrategyManager.getInstance(context).getOidModel();

		switch (oidType) {
		case 15: // oid register
		case 16: // oid check
			try {
				// Only register (15) and check (16) are parsed; any other oidType returns false
				// even when a reply arrived.
				ret = oidModel.excuteOidResponseData(oidType, new JSONObject(response));
			} catch (JSONException e) {
				LogUtil.e(TAG, "updateOidConfig error: " + e);
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * 网络请求-Post方式
	 */
	public static String askForResult(Context context, String url, String info, boolean encrypted, boolean gzip) {

		if (!TextUtils.isEmpty(url)) {
			try {
				// The body is always gzip-compressed on this path; gzip only controls how the
				// reply is decoded.
				return OkHttpUtil.doPost(context, url, info, encrypted, true, gzip);
			} catch (Exception e) {
				LogUtil.e("com.android.statistics", e);
			}
		}
		return null;
	}

	/**
	 * 网络请求-Get方式
	 */
	public static String askForGetResult(Context context, String url, Map<String, String> params,
			Map<String, String> header) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		String response = null;
		try {
			response = OkHttpUtil.doGet(url, params, header);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		return response;
	}
}
