/*
 * Implements HttpApi on top of Retrofit and OkHttp: a constructor stores the base URL and
 * interceptor lists, then buildService builds one OkHttpClient and one RetrofitService proxy that
 * every request goes through. Each request method first turns its URL into a full one with
 * resolveUrl, which reads the current baseUrl field, and passes it as Retrofit's @Url. Most
 * methods return the service's Observable directly. head and downloadFile instead wrap a blocking
 * Call.execute in Observable.create on the io scheduler. downloadFile also reports progress by
 * emitting one RequestConfig object again and again.
 */
package com.rm.base.network;

import android.net.Uri;
import android.text.TextUtils;

import com.rm.base.network.config.RequestConfig;
import com.rm.base.network.converter.ConverterFactory;
import com.rm.base.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @Description: retrofit http client
 */
public class RetrofitHttpClient implements HttpApi {

    private static final String TAG = "RetrofitCall";
    /**
     * Used for connect, read and write alike, so each phase may take up to 30 seconds.
     */
    private static final int TIMEOUT_MS = 30000;
    /**
     * Content type given to every JSON request body built below.
     */
    private static final String JSON_MEDIA_TYPE = "application/json;charset=utf-8";

    /**
     * Prefix that resolveUrl puts before relative URLs; setBaseUrl can replace it after the client
     * is built.
     */
    private String baseUrl = "";
    /**
     * Both lists stay null when the one-argument constructor is used, and buildClient then adds no
     * interceptors.
     */
    private List<Interceptor> interceptors;
    private List<Interceptor> networkInterceptors;

    /**
     * Created once in buildService; setBaseUrl does not rebuild it, so the Retrofit base URL stays
     * the one passed to the constructor.
     */
    private RetrofitService retrofitService;

    /**
     * Builds a client with timeouts only, so no interceptors, including HttpManager's cookie
     * interceptor, take part.
     */
    protected RetrofitHttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
        buildService();
    }

    /**
     * The lists are kept by reference and read only once, inside buildClient during this
     * constructor.
     */
    protected RetrofitHttpClient(String baseUrl, List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        this.baseUrl = baseUrl;
        this.interceptors = interceptors;
        this.networkInterceptors = networkInterceptors;
        buildService();
    }

    /**
     * Retrofit.Builder.baseUrl rejects a null or malformed URL, so bad constructor input fails
     * here. createAsync makes the returned Observables run their calls asynchronously through
     * OkHttp without needing subscribeOn.
     */
    private void buildService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .client(buildClient())
                .build();
        retrofitService = retrofit.create(RetrofitService.class);
    }

    /**
     * Application interceptors are added before network interceptors, each list in its own order,
     * so the first entry of a list runs first.
     */
    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);

        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        if (networkInterceptors != null && networkInterceptors.size() > 0) {
            for (Interceptor interceptor : networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }

        return builder.build();
    }

    /**
     * Gives direct access to the proxy, skipping resolveUrl and the query building done in this
     * class.
     */
    public RetrofitService getService() {
        return retrofitService;
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        // A null or empty value is ignored, so the previous base URL stays in use.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        this.baseUrl = baseUrl;
    }

    private String resolveUrl(String partUrl) {
        if (partUrl == null) {
            return baseUrl;
        }

        if (partUrl.startsWith("http://") ||
                partUrl.startsWith("https://")) {
            return partUrl;
        }

        return baseUrl + partUrl;
    }

    @Override
    public Observable<String> get(String url, Map<String, String> params) {
        // Keys and values are URL-encoded and appended in the map's iteration order, and a null
        // value is written as the text "null". For {a=1, b=2} the suffix is "?a=1&b=2" once the
        // trailing & is removed.
        StringBuilder builder = new StringBuilder(resolveUrl(url));
        // A null or empty map adds no "?" at all.
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            builder.append("?");
            for (String key : keys) {
                builder.append(Uri.encode(key));
                builder.append("=");
                builder.append(Uri.encode(params.get(key)));
                builder.append("&");
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        // The query is already part of the URL, so the service takes no separate parameter map.
        return retrofitService.get(builder.toString());
    }

    @Override
    public Observable<String> post(String url) {
        return retrofitService.post(resolveUrl(url));
    }

    @Override
    public Observable<String> postForm(String url, Map<String, String> params) {
        // The map becomes url-encoded form fields through the service's @FieldMap parameter.
        return retrofitService.post(resolveUrl(url), params);
    }

    @Override
    public Observable<String> postJson(String url, String json) {
        // The JSON text is sent as the whole body with the UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse(JSON_MEDIA_TYPE), json);
        return retrofitService.post(resolveUrl(url), requestBody);
    }

    @Override
    public Observable<Response<String>> postWithResponse(String url, Map<String, String> params, String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(JSON_MEDIA_TYPE), json);
        // Here the map is sent as request headers through @HeaderMap, not as body fields, and the
        // result wraps the status code and headers along with the body.
        return retrofitService.postWithResponse(resolveUrl(url), params, requestBody);
    }

    @Override
    public Observable<String> put(String url) {
        return retrofitService.put(resolveUrl(url));
    }

    @Override
    public Observable<String> putForm(String url, Map<String, String> params) {
        return retrofitService.put(resolveUrl(url), params);
    }

    @Override
    public Observable<String> putJson(String url, String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(JSON_MEDIA_TYPE), json);
        return retrofitService.put(resolveUrl(url), requestBody);
    }

    @Override
    public Observable<String> putPath(String url, String path) {
        // The path is joined with "/" before resolving, so url "users" with path "7" becomes the
        // base URL plus "users/7".
        return retrofitService.put(resolveUrl(url + "/" + path));
    }

    @Override
    public Observable<String> delete(String url) {
        return retrofitService.delete(resolveUrl(url));
    }

    @Override
    public Observable<String> deleteForm(String url, Map<String, String> params) {
        return retrofitService.delete(resolveUrl(url), params);
    }

    @Override
    public Observable<String> deleteJson(String url, String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(JSON_MEDIA_TYPE), json);
        return retrofitService.delete(resolveUrl(url), requestBody);
    }

    @Override
    public Observable<String> patch(String url) {
        return retrofitService.patch(resolveUrl(url));
    }

    @Override
    public Observable<String> patchForm(String url, Map<String, String> params) {
        return retrofitService.patch(resolveUrl(url), params);
    }

    @Override
    public Observable<String> patchJson(String url, String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(JSON_MEDIA_TYPE), json);
        return retrofitService.patch(resolveUrl(url), requestBody);
    }

    @Override
    public Observable<Map<String, List<String>>> head(final String url) {
        return Observable.create(new ObservableOnSubscribe<Map<String, List<String>>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, List<String>>> e) throws Exception {
                // Checked when subscribed, so an empty URL fails without sending any request.
                if (TextUtils.isEmpty(url)) {
                    e.onError(new Exception("url is null!"));
                    return;
                }

                // Blocking call, which is fine because subscribeOn below puts this on an io
                // thread.
                Response<Void> response = retrofitService.head(resolveUrl(url)).execute();
                // A non-2xx status becomes an error, and on success the response headers are
                // emitted as one name-to-values map.
                if (!response.isSuccessful()) {
                    e.onError(new Exception("response is fail!"));
                } else {
                    e.onNext(response.headers().toMultimap());
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<String> uploadFiles(String url, String name, List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Null files and files with empty names are skipped. Every part uses the same form field
        // name, so the server receives them as repeated fields.
        for (File file : files) {
            if (file != null && !TextUtils.isEmpty(file.getName())) {
                RequestBody requestFile = RequestBody.create(getMediaType(file.getName()), file);
                parts.add(MultipartBody.Part.createFormData(name, file.getName(), requestFile));
            }
        }

        return retrofitService.uploadFiles(resolveUrl(url), parts);
    }

    @Override
    public Observable<String> uploadFilesWithParams(String url, Map<String, String> params, String name, List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            if (file != null && !TextUtils.isEmpty(file.getName())) {
                RequestBody requestFile = RequestBody.create(getMediaType(file.getName()), file);
                parts.add(MultipartBody.Part.createFormData(name, file.getName(), requestFile));
            }
        }

        // The extra parameters travel as separate multipart parts through @PartMap, ahead of the
        // file parts.
        return retrofitService.uploadFiles(resolveUrl(url), params, parts);
    }

    /**
     * Guesses the content type from the file-name extension using the JDK's file name map, after
     * removing any '#'. Names with no known type fall back to application/octet-stream.
     */
    private MediaType getMediaType(String fileName) {
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(fileName.replace("#", ""));
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return MediaType.parse(contentType);
    }

    @Override
    public Observable<RequestConfig> downloadFile(final String url, final String path) {
        return Observable.create(new ObservableOnSubscribe<RequestConfig>() {
            @Override
            public void subscribe(ObservableEmitter<RequestConfig> e) throws Exception {
                // Steps run in a fixed order: check the path, ensure the parent folder exists,
                // make the request, copy headers, then stream the body to the file.
                if (TextUtils.isEmpty(path)) {
                    e.onError(new Exception("path is null!"));
                    return;
                }

                File file = new File(path);
                if (!FileUtils.createOrExistsDir(file.getParentFile())) {
                    e.onError(new Exception("saveFile is not exists or create fail!"));
                    return;
                }

                // Blocking streaming GET; the @Streaming service method lets the body be read in
                // chunks rather than loaded whole.
                Response<ResponseBody> response = retrofitService.downloadFile(resolveUrl(url)).execute();
                if (!response.isSuccessful()) {
                    e.onError(new Exception("response is fail!"));
                    return;
                }

                Map<String, String> headers = new HashMap<>();
                if (response.headers() != null && response.headers().size() > 0) {
                    Set<String> keySet = response.headers().names();
                    for (String key : keySet) {
                        List<String> list = response.headers().values(key);
                        // Several values for one header are joined with no separator, so two
                        // values "a=1" and "b=2" are stored as "a=1b=2".
                        if (list.size() > 1) {
                            StringBuilder sb = new StringBuilder("");
                            for (String value : list) {
                                sb.append(value);
                            }
                            headers.put(key, sb.toString());
                        } else {
                            headers.put(key, list.get(0));
                        }
                    }
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    e.onError(new Exception("response body is null!"));
                    return;
                }

                long baseTime = System.currentTimeMillis();
                // the timeout field carries the download progress in percent, enabled marks completion
                RequestConfig requestConfig = new RequestConfig();
                // The first emission, at 0 and not finished, carries the headers before any bytes
                // are written.
                requestConfig.setHeaders(headers);
                requestConfig.setTimeout(0);
                requestConfig.setEnabled(false);
                e.onNext(requestConfig);

                InputStream is = null;
                OutputStream os = null;
                try {
                    byte[] buf = new byte[8192];
                    int len = 0;
                    // OkHttp gives -1 for an unknown length, and the percentage below is then
                    // negative, so no intermediate progress is emitted.
                    long contentLength = responseBody.contentLength();
                    long downloadedLength = 0;
                    int lastProgress = 0;
                    is = responseBody.byteStream();
                    os = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        downloadedLength += len;

                        long time = System.currentTimeMillis();
                        // Progress is checked at most once every 500 ms, which limits how many
                        // events the subscriber gets.
                        if (time - baseTime >= 500) {
                            baseTime = time;
                            // Example: 5,000,000 of 20,000,000 bytes gives 5,000,000 * 100 /
                            // 20,000,000 = 25.
                            int progress = (int) (downloadedLength * 100 / contentLength);
                            // Only a higher percentage is emitted, so subscribers never see
                            // progress go backwards or repeat.
                            if (progress > lastProgress) {
                                requestConfig.setTimeout(progress);
                                requestConfig.setEnabled(false);
                                // The same RequestConfig instance is emitted each time, so a
                                // reference kept from an earlier event shows the later values.
                                e.onNext(requestConfig);
                                lastProgress = progress;
                            }
                        }
                    }
                    // The final event always reports 100 with enabled true, even if no
                    // intermediate progress was sent.
                    requestConfig.setTimeout(100);
                    requestConfig.setEnabled(true);
                    e.onNext(requestConfig);
                    os.flush();
                    e.onComplete();
                } catch (IOException ex) {
                    // Read or write failures end the stream with that IOException. Errors thrown
                    // elsewhere in subscribe reach onError through Observable.create.
                    e.onError(ex);
                } finally {
                    // Both streams are closed in finally, whether the copy finished or failed.
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
