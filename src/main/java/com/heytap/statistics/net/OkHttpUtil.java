package com.heytap.statistics.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.statistics.crypto.AESUtil;

import com.heytap.statistics.upload.StrategyManager;
import com.heytap.statistics.util.GzipUtil;
import com.heytap.statistics.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One static client is shared by all calls. Every request runs synchronously and blocks the
 * calling thread.
 */
public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";

    private static OkHttpClient mOkHttpClient = null;

    static {
        // The pool keeps at most 5 idle connections, each for 5 seconds.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(5, 5, TimeUnit.SECONDS)).build();
    }

    /**
     * send json data with OKHttp to server.
     *
     * @param context
     *            , the context
     * @param urlStr
     *            , the url, string
     * @param info
     *            , the json content, string
     * @param isEncrypted
     *            , whether AES encrypted
     * @param gzipBody
     *            , whether the request body is gzip compressed
     * @param isGzip
     *            , whether the response is accepted and read as gzip
     * @return the server's return value, which is json format
     */
    public static String doPost(Context context, String urlStr, String info, boolean isEncrypted,
            boolean gzipBody, boolean isGzip) {
        LogUtil.d(TAG, "doPost() begin");
        LogUtil.d(TAG, "doPost() url=" + urlStr + ", encrypt=" + isEncrypted + ", content=" + info);
        Request.Builder builder = new Request.Builder();
        byte[] postData;
        // Compression comes before encryption, so the receiver must decrypt first and then
        // inflate.
        if (gzipBody) {
            // post json data with gzip
            postData = GzipUtil.compress(info);
            builder.header("Content-Encoding", "gzip");
        } else {
            postData = info.getBytes();
        }
        if (isGzip) {
            builder.header("Accept-Encoding", "gzip");
        }
        if (isEncrypted) {
            String key = StrategyManager.getInstance(context).getSecretKey();
            if (TextUtils.isEmpty(key)) {
                LogUtil.d(TAG, "key is empty, return null");
                // Without a key nothing is sent at all.
                return null;
            }
            AESUtil util = new AESUtil(key);
            byte[] encrypted = util.encrypt(postData);

            // add content length info
            byte[] length = int2byte(encrypted.length + 8);
            byte[] keyIdByte = int2byte(StrategyManager.getInstance(context).getSecretKeyID());
            byte[] body = new byte[length.length + keyIdByte.length + encrypted.length];
            LogUtil.e(TAG, "arraycopy begin");
            if (Build.VERSION.SDK_INT >= 21) {
                System.arraycopy(length, 0, body, 0, length.length);
                System.arraycopy(keyIdByte, 0, body, length.length, keyIdByte.length);
                System.arraycopy(encrypted, 0, body, length.length + keyIdByte.length, encrypted.length);
            } else {
                System.arraycopy(length, 0, body, 0, length.length);
                System.arraycopy(keyIdByte, 0, body, length.length, keyIdByte.length);
                System.arraycopy(encrypted, 0, body, length.length + keyIdByte.length, encrypted.length);
            }
            LogUtil.e(TAG, "body:" + new String(body));
            postData = body;
        }

        // The body is created with a null media type, so the Content-Type header set on the next
        // line is the only one sent.
        RequestBody requestBody = RequestBody.create(null, postData);
        builder.header("Content-Type", "text/json; charset=UTF-8");
        Request request = builder.url(urlStr).post(requestBody).build();
        return execute(request, isGzip);
    }

    /**
     * Writes the int little-endian, lowest byte first. For example, 0x01020304 becomes {04, 03,
     * 02, 01} and -1 becomes {ff, ff, ff, ff}.
     */
    public static byte[] int2byte(int res) {
        byte[] targets = new byte[4];

        targets[0] = (byte) (res & 0xff);// 最低位
        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
        targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
        return targets;
    }

    /**
     * send get data with OKHttp to server.
     *
     * @param url
     *            , the url, string
     * @param params
     *            , parameters
     * @param header
     *            , http headers
     * @return the server's return value, which is json format
     */
    public static String doGet(String url, Map<String, String> params, Map<String, String> header) {
        LogUtil.d(TAG, "doGet() begin, url=" + url);
        LogUtil.d(TAG, "doGet() params=" + params);
        LogUtil.d(TAG, "doGet() header=" + header);
        try {
            // A URL that cannot be parsed returns "" and no request is made. Any exception below,
            // including invalid header names or values passed to Headers.of, also ends in "".
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (null == httpUrl) {
                return "";
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (null != params) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            if (null != header) {
                Headers headers = Headers.of(header);
                requestBuilder.headers(headers);
            }
            // header() replaces any Content-Type given in the header map.
            requestBuilder.header("Content-Type", "application/json");

            Request request = requestBuilder.url(urlBuilder.build()).get().build();
            return execute(request, false);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception: " + e);
        }

        return "";
    }

    /**
     * send file data with OKHttp to server.
     *
     * @param header
     *            , the http header
     * @param urlStr
     *            , the url, string
     * @param file
     *            , the json content file
     * @param formFieldName
     *            , the form field name of the file part
     * @return the server's return value, which is json format
     */
    public static String doPostFile(Map<String, String> header, String urlStr, File file, String formFieldName) {
        LogUtil.d(TAG, "doPostFile() begin, url=" + urlStr);
        LogUtil.d(TAG, "doPostFile() file=" + file);
        // An empty url or a null or absent file returns null without a request.
        if (TextUtils.isEmpty(urlStr) || file == null || !file.exists()) {
            LogUtil.d(TAG, "doPostFile()-- params error, return");
            return null;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(formFieldName, file.getName(), requestBody).build();

        Request request;
        if (header == null) {
            request = new Request.Builder().url(urlStr).post(multipartBody).build();
        } else {
            request = new Request.Builder().headers(Headers.of(header)).url(urlStr).post(multipartBody).build();
        }

        return execute(request, false);
    }

    /**
     * Returns null on IOException. The HTTP status is not checked, so an error body is returned
     * like a normal one.
     */
    private static String execute(Request request, boolean isGzip) {
        String result = null;
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            // OkHttp inflates a gzip response by itself only when it adds Accept-Encoding on its
            // own. Here that header is set by hand, so the raw bytes must be inflated here.
            if (isGzip) {
                result = GzipUtil.uncompress(response.body().bytes());
            } else {
                result = response.body().string();
            }
            LogUtil.d(TAG, "execute() end result: " + result);
        } catch (IOException e) {
            LogUtil.e(TAG, "doPostFile()--IOException: " + e);
        }
        return result;
    }
}
