/*
 * Builds upload and configuration URLs by joining a host, chosen from the current environment,
 * with a fixed path. Every getUrl call first refreshes the four host fields through setHostNames,
 * so a change of environment or of server-provided host settings applies on the next call.
 * Resource ids 12 to 16 map to the key, global, data-config and OID paths. Any other id goes to
 * getDataUploadUrl, which fills a path template with PathPrefixUtil's prefix. The data host may be
 * a host name supplied by StrategyManager instead of a built-in one.
 */
package com.heytap.statistics.provider.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.statistics.helper.EnvManager;
import com.heytap.statistics.upload.StrategyManager;
import com.heytap.statistics.util.Base64Util;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.PathPrefixUtil;
import com.heytap.statistics.util.SystemInfoUtil;

public class UrlAdsDaoImpl extends AbstractUrlAdsDao {
	
	private static final String TAG = "UrlAdsDaoImpl";
	
	/**
	 * Each "%s" in these templates takes the path prefix; a prefix of "abc" would give
	 * "/v1/stat/abcevent".
	 */
	private static final String BASE_EVENT_SERVER_PATH = "/v1/stat/%sevent";

	private static final String PAGE_VISIT_SERVER_PATH = "/v1/stat/%spageVisit";

	private static final String APP_LOG_SERVER_PATH = "/v1/stat/%sAppLog";
	
	private static final String APP_START_SERVER_PATH = "/v1/stat/%sclientStart";

	private static final String EXCEPTION_SERVER_PATH = "/v1/stat/%sException";

	private static final String COMMON_SERVER_PATH = "/v1/stat/%sdcs";
	
	private static final String BALANCE_COUNT_PATH = "/v1/stat/%sbalance";
	
	private static final String URL_RELEASE_DATA_HOST = "https://data-cn.stats.example";
	
	private static final String URL_FOREIGN_DATA_HOST = "https://data-sg.stats.example";
	
	private static final String URL_INDIA_DATA_HOST = "https://data-in.stats.example";
	
	private static final String URL_EUROPE_DATA_HOST = "https://data-eu.stats.example";
	
	private static final String URL_TEST_DATA_HOST = "https://data-test.stats.example";
	
	/**
	 * Both pre-release hosts are decoded once through Base64Util when the class is initialised.
	 */
	private static final String URL_PRE_DATA_HOST = Base64Util.base64Decode("aHR0cHM6Ly9wcmVkcmFnYXRlLmRjLm9wcG9tb2JpbGUuY29t");
	
	private static final String URL_PRE_CONFIG_HOST = Base64Util.base64Decode("aHR0cHM6Ly9wcmVjb25mLmRjLm9wcG9tb2JpbGUuY29t");
	
	private static final String URL_RELEASE_CONFIG_HOST = "https://conf-cn.stats.example";
	
	private static final String URL_FOREIGN_CONFIG_HOST = "https://conf-sg.stats.example";
	
	private static final String URL_INDIA_CONFIG_HOST = "https://conf-in.stats.example";
	
	private static final String URL_EUROPE_CONFIG_HOST = "https://conf-eu.stats.example";
	
	private static final String URL_TEST_CONFIG_HOST = "http://conf-test.stats.example";
	
	private static final String KEY_CONFIG_SERVER_PATH = "/v1/conf/key";
	
	private static final String DATA_CONFIG_SERVER_PATH = "/v1/events/sdk";
	
	private static final String GLOBAL_CONFIG_SERVER_PATH = "/v1/conf/sdk";
	
	private static final String OID_REG_PATH = "/v2/id/update";

	private static final String OID_CHECK_PATH = "/v2/id/check";
	
	/**
	 * These release defaults hold until setHostNames overwrites them. An environment outside 0 to
	 * 4 keeps whatever values were set last.
	 */
	private String mUrlDataHost = URL_RELEASE_DATA_HOST;
	
	private String mUrlKeyHost = URL_RELEASE_CONFIG_HOST;
	
	private String mUrlConfigHost = URL_RELEASE_CONFIG_HOST;

	private String mUrlOidHost = URL_RELEASE_CONFIG_HOST;
	
	@Override
	protected String getUrl(Context context, int resourceId) {
		String url = "";
		setHostNames(context);
		switch (resourceId) {
		case 12: // key config
			url = mUrlKeyHost + KEY_CONFIG_SERVER_PATH;
			break;
		case 14: // global config
			url = mUrlConfigHost + GLOBAL_CONFIG_SERVER_PATH;
			break;
		case 13: // data config
			url = mUrlConfigHost + DATA_CONFIG_SERVER_PATH;
			break;
		case 15: // oid register
			url = mUrlOidHost + OID_REG_PATH;
			break;
		case 16: // oid check
			url = mUrlOidHost + OID_CHECK_PATH;
			break;
		default:
			// Ids other than 12 to 16 are treated as data uploads and yield "" when unmapped.
			url = getDataUploadUrl(context, resourceId);
			break;
		}
		return url;
	}

	private String getDataUploadUrl(Context context, int resourceId) {
		String url = "";
		// An empty data host yields "" for every id.
		if(!TextUtils.isEmpty(mUrlDataHost)){
			switch (resourceId) {
			// Ids 1 and 7 share the client-start path.
			case 1:
			case 7:
				url = mUrlDataHost + String.format(APP_START_SERVER_PATH,PathPrefixUtil.getPathPrefix(context));
				break;
			case 9:
				url = mUrlDataHost + String.format(BASE_EVENT_SERVER_PATH,PathPrefixUtil.getPathPrefix(context));
				break;
			case 3:
				url = mUrlDataHost + String.format(PAGE_VISIT_SERVER_PATH,PathPrefixUtil.getPathPrefix(context));
				break;
			case 4:
				url = mUrlDataHost + String.format(APP_LOG_SERVER_PATH,PathPrefixUtil.getPathPrefix(context));
				break;
			case 5:
				url = mUrlDataHost + String.format(EXCEPTION_SERVER_PATH,PathPrefixUtil.getPathPrefix(context));
				break;
			case 10:
				url = mUrlDataHost + String.format(COMMON_SERVER_PATH,PathPrefixUtil.getPathPrefix(context));
				break;
			case 1000:
				url = mUrlDataHost + String.format(BALANCE_COUNT_PATH,PathPrefixUtil.getPathPrefix(context));
				break;
			// An unmatched id leaves the URL as "".
			default:
				break;
			}
		}
		return url;
	}

	/**
	 * This mutates the instance's host fields on each call rather than computing the hosts
	 * locally.
	 */
	private void setHostNames(Context context){	
		LogUtil.d(TAG, "ENV: " + EnvManager.getInstance().getEnv());
		
		switch(EnvManager.getInstance().getEnv()) {
			case 4: // pre-release
				mUrlDataHost = URL_PRE_DATA_HOST;
				mUrlKeyHost = URL_PRE_CONFIG_HOST;
				mUrlConfigHost = URL_PRE_CONFIG_HOST;
				// In pre-release, OID requests use the Europe config host while key and config use
				// the pre-release host.
				mUrlOidHost = URL_EUROPE_CONFIG_HOST;
				break;
			
			case 1:
			case 2:
			case 3: // test environments
				String hostNameTest = StrategyManager.getInstance(context).getHostName();
				boolean hostNameNullTest = TextUtils.isEmpty(hostNameTest);
				if(hostNameNullTest){
					LogUtil.d(TAG, "StrategyManager hostName config is null, use default");
				}
				boolean hasUploadConfigTest = StrategyManager.getInstance(context).hasUploadHostConfig();
				if(StrategyManager.getInstance(context).isEurope()){
					// The Europe and isWxVersion branches use the server host only when the
					// upload-host flag is set and the name is non-empty. The last branch checks
					// only the name. For example, with the flag false and the name "h", the Europe
					// branch picks the test host but the last branch picks "h".
					mUrlDataHost = !hasUploadConfigTest || hostNameNullTest ? URL_TEST_DATA_HOST : hostNameTest;
				} else if(StrategyManager.getInstance(context).isWxVersion()) {
					mUrlDataHost = !hasUploadConfigTest || hostNameNullTest ? URL_TEST_DATA_HOST : hostNameTest;
				}else{
					mUrlDataHost = hostNameNullTest ? URL_TEST_DATA_HOST : hostNameTest;
				}
				// Config hosts are fixed in test environments, whatever host name the server
				// supplied.
				mUrlKeyHost = URL_TEST_CONFIG_HOST;
				mUrlConfigHost = URL_TEST_CONFIG_HOST;
				mUrlOidHost = URL_EUROPE_CONFIG_HOST;
				break;
			
			case 0: // release
				String hostName = StrategyManager.getInstance(context).getHostName();
				boolean hostNameNull = TextUtils.isEmpty(hostName);
				if(hostNameNull){
					LogUtil.d(TAG, "StrategyManager hostName config is null, use default");
				}
				boolean hasUploadConfig = StrategyManager.getInstance(context).hasUploadHostConfig();
				if(StrategyManager.getInstance(context).isEurope()){
					mUrlDataHost = !hasUploadConfig || hostNameNull ? URL_EUROPE_DATA_HOST : hostName;
					mUrlKeyHost = URL_EUROPE_CONFIG_HOST;
					mUrlConfigHost = URL_EUROPE_CONFIG_HOST;
					mUrlOidHost = URL_EUROPE_CONFIG_HOST;
				} else if(StrategyManager.getInstance(context).isWxVersion()){
					String region = SystemInfoUtil.getRegion(context);
					// The region matches "IN" case-insensitively, so "in" also selects the India
					// hosts.
					boolean isIn = "IN".equalsIgnoreCase(region);
					// This parses as (no upload flag or no name) ? (India or foreign host) :
					// hostName. For example, with the flag set, the name "h" and the region "IN",
					// the result is "h".
					mUrlDataHost = !hasUploadConfig || hostNameNull ? isIn ? URL_INDIA_DATA_HOST : URL_FOREIGN_DATA_HOST : hostName;
					mUrlKeyHost = isIn ? URL_INDIA_CONFIG_HOST : URL_FOREIGN_CONFIG_HOST;
					// Config and OID requests share the same regional config host as key config.
					mUrlConfigHost = mUrlKeyHost;
					mUrlOidHost = mUrlKeyHost;
				}else{
					mUrlDataHost = hostNameNull ? URL_RELEASE_DATA_HOST : hostName;
					mUrlKeyHost = URL_RELEASE_CONFIG_HOST;
					mUrlConfigHost = URL_RELEASE_CONFIG_HOST;
					mUrlOidHost = URL_RELEASE_CONFIG_HOST;
				}
				break;

			// An unknown environment leaves every host field unchanged.
			default:
				break;
		}
	}
}
