package com.rm.base.network;

import com.rm.base.network.config.RequestConfig;
import com.rm.base.network.interceptor.CookieInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import retrofit2.Response;

/**
 * @Description: http管理类
 */
public class HttpManager {

    /**
     * volatile is required by the double-checked locking in getInstance. Without it, another
     * thread could see a non-null reference to an object that is not yet fully constructed.
     */
    private volatile static HttpManager instance = null;

    private CookieInterceptor headerInterceptor;
    private HttpApi api;

    /**
     * The single CookieInterceptor lives as long as the singleton, so cookies set through
     * setCookies survive later initWithInterceptors calls.
     */
    private HttpManager() {
        headerInterceptor = new CookieInterceptor();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param baseUrl baseUrl
     */
    public void init(String baseUrl) {
        // Builds a client without interceptors, so headers set on this manager are not sent
        // through it.
        api = new RetrofitHttpClient(baseUrl);
    }

    /**
     * 初始化
     *
     * @param baseUrl             baseUrl
     * @param interceptors        interceptors
     * @param networkInterceptors network interceptors
     */
    public void initWithInterceptors(String baseUrl, List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        // A null list is replaced and a non-null one copied, so the caller's list is left as it
        // is: it may be unmodifiable, or reused for another call without the header interceptor
        // twice.
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        } else {
            interceptors = new ArrayList<>(interceptors);
        }
        // 添加header拦截器
        interceptors.add(0, headerInterceptor);

        // The header interceptor sits at index 0, so it is handed to the client builder ahead of
        // the caller's interceptors.
        api = new RetrofitHttpClient(baseUrl, interceptors, networkInterceptors);
    }

    /**
     * 更新baseUrl
     *
     * @param baseUrl
     */
    public void updateBaseUrl(String baseUrl) {
        // Before any init this falls back to init, so the resulting client has no interceptors.
        // Afterwards only the stored base used for relative urls changes, and an empty value is
        // ignored.
        if (api == null) {
            init(baseUrl);
        } else {
            api.setBaseUrl(baseUrl);
        }
    }

    /**
     * 设置要带origin头的域名
     *
     * @param url
     */
    public void setOriginUrl(String url) {
        headerInterceptor.setOriginUrl(url);
    }

    /**
     * 添加全局header头 在initWithInterceptors后调用
     *
     * @param cookies 要添加的cookies
     */
    public HttpManager setCookies(Map<String, String> cookies) {
        // null or empty maps are ignored, so this cannot clear cookies; clearCookies does that.
        if (cookies != null && cookies.size() > 0) {
            headerInterceptor.setCookies(cookies);
        }

        // Returns the singleton for chaining. Because the constructor is private, this is always
        // the same object as this.
        return instance;
    }

    /**
     * 清除全局header头
     */
    public void clearCookies() {
        headerInterceptor.setCookies(null);
    }

    /**
     * 添加某域名的header头 在initWithInterceptors后调用
     *
     * @param headers 要添加的cookies
     */
    public HttpManager addHeadersForUrl(String url, Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            headerInterceptor.putHeaders(url, headers);
        }

        return instance;
    }

    /**
     * 获取当前httpClient
     *
     * @return HttpApi HttpApi
     */
    public HttpApi getApi() {
        // null until init, initWithInterceptors or updateBaseUrl has run. Every request method
        // below dereferences it and throws NullPointerException before that.
        return api;
    }

    /**
     * get请求
     *
     * @param url url
     * @return Observable<String>
     */
    public Observable<String> get(String url) {
        return getAs(url, String.class);
    }

    /**
     * get请求
     *
     * @param url url
     * @return Observable<T>
     */
    public <T> Observable<T> getAs(String url, final Class<T> clazz) {
        return getWithParamsAs(url, null, clazz);
    }

    /**
     * get请求
     *
     * @param url    url
     * @param params params
     * @return Observable<String>
     */
    public Observable<String> getWithParams(String url, Map<String, String> params) {
        return getWithParamsAs(url, params, String.class);
    }

    /**
     * get请求
     *
     * @param url    url
     * @param params params
     * @return Observable<T>
     */
    public <T> Observable<T> getWithParamsAs(String url, Map<String, String> params, final Class<T> clazz) {
        return api.get(url, params)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String response) throws Exception {
                        return parseResponse(response);
                    }

                    private T parseResponse(String response) throws Exception {
                        // The raw body is returned when T is String; any other class is parsed
                        // from the JSON. clazz is not instantiated for the test.
                        if (clazz == String.class) {
                            return (T) response;
                        } else {
                            return JsonUtils.parseObject(response, clazz);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * post请求
     *
     * @param url url
     * @return Observable<String>
     */
    public Observable<String> post(String url) {
        return postAs(url, String.class);
    }

    /**
     * post请求
     *
     * @param url url
     * @return Observable<T>
     */
    public <T> Observable<T> postAs(String url, final Class<T> clazz) {
        return api.post(url)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String response) throws Exception {
                        return parseResponse(response);
                    }

                    private T parseResponse(String response) throws Exception {
                        // Same String test as in getWithParamsAs.
                        if (clazz == String.class) {
                            return (T) response;
                        } else {
                            return JsonUtils.parseObject(response, clazz);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * post请求 提交表单
     *
     * @param url    url
     * @param params 表单参数
     * @return Observable<String>
     */
    public Observable<String> postWithParams(String url, Map<String, String> params) {
        return postWithParamsAs(url, params, String.class);
    }

    /**
     * post请求 提交表单
     *
     * @param url    url
     * @param params 表单参数
     * @return Observable<T>
     */
    public <T> Observable<T> postWithParamsAs(String url, Map<String, String> params, final Class<T> clazz) {
        return api.postForm(url, params)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String response) throws Exception {
                        return parseResponse(response);
                    }

                    private T parseResponse(String response) throws Exception {
                        // Same String test as in getWithParamsAs.
                        if (clazz == String.class) {
                            return (T) response;
                        } else {
                            return JsonUtils.parseObject(response, clazz);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * post请求 提交json
     *
     * @param url  url
     * @param json json参数
     * @return Observable<String>
     */
    public Observable<String> postJson(String url, String json) {
        return postJsonAs(url, json, String.class);
    }

    /**
     * post请求 提交json
     *
     * @param url  url
     * @param json json参数
     * @return Observable<T>
     */
    public <T> Observable<T> postJsonAs(String url, String json, final Class<T> clazz) {
        return api.postJson(url, json)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String response) throws Exception {
                        return parseResponse(response);
                    }

                    private T parseResponse(String response) throws Exception {
                        // Same String test as in getWithParamsAs.
                        if (clazz == String.class) {
                            return (T) response;
                        } else {
                            return JsonUtils.parseObject(response, clazz);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * post请求
     *
     * @param url    url
     * @param params 请求头
     * @param json   请求体
     * @return Observable<Response<String>>
     */
    public Observable<Response<String>> postWithResponse(String url, Map<String, String> params, String json) {
        // No parsing here. The Response is passed through so callers can read status code and
        // headers.
        return api.postWithResponse(url, params, json)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传文件
     *
     * @param url   接口地址
     * @param name  文件请求参数名
     * @param files File
     * @return Observable<String>
     */
    public Observable<String> uploadFiles(String url, String name, List<File> files) {
        return uploadFilesAs(url, name, files, String.class);
    }

    /**
     * 上传文件
     *
     * @param url   接口地址
     * @param name  文件请求参数名
     * @param files File
     * @return Observable<T>
     */
    public <T> Observable<T> uploadFilesAs(String url, String name, List<File>
            files, final Class<T> clazz) {
        return api.uploadFiles(url, name, files)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String response) throws Exception {
                        return parseResponse(response);
                    }

                    private T parseResponse(String response) throws Exception {
                        // Same String test as in getWithParamsAs.
                        if (clazz == String.class) {
                            return (T) response;
                        } else {
                            return JsonUtils.parseObject(response, clazz);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传文件
     *
     * @param url    接口地址
     * @param params 请求参数
     * @param name   文件请求参数名
     * @param files  File
     * @return Observable<String>
     */
    public Observable<String> uploadFilesWithParams(String url, Map<String, String> params,
                                                      String name, List<File> files) {
        return uploadFilesWithParamsAs(url, params, name, files, String.class);
    }

    /**
     * 上传文件
     *
     * @param url    接口地址
     * @param params 请求参数
     * @param name   文件请求参数名
     * @param files  File
     * @return Observable<T>
     */
    public <T> Observable<T> uploadFilesWithParamsAs(String url, Map<String, String> params,
                                                       String name, List<File> files, final Class<T> clazz) {
        return api.uploadFilesWithParams(url, params, name, files)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String response) throws Exception {
                        return parseResponse(response);
                    }

                    private T parseResponse(String response) throws Exception {
                        // Same String test as in getWithParamsAs.
                        if (clazz == String.class) {
                            return (T) response;
                        } else {
                            return JsonUtils.parseObject(response, clazz);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * put请求
     *
     * @param url url
     * @return Observable<String>
     */
    public Observable<String> put(String url) {
        // put, delete and patch return the raw body string; there is no typed variant for them.
        return api.put(url)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * put请求 提交表单
     *
     * @param url    url
     * @param params 表单参数
     * @return Observable<String>
     */
    public Observable<String> putWithParams(String url, Map<String, String> params) {
        return api.putForm(url, params)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * put请求 提交json
     *
     * @param url  url
     * @param json json参数
     * @return Observable<String>
     */
    public Observable<String> putJson(String url, String json) {
        return api.putJson(url, json)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * put请求 拼接路径
     *
     * @param url  url
     * @param path 路径
     * @return Observable<String>
     */
    public Observable<String> putPath(String url, String path) {
        return api.putPath(url, path)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * delete请求
     *
     * @param url url
     * @return Observable<String>
     */
    public Observable<String> delete(String url) {
        return api.delete(url)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * delete请求 提交表单
     *
     * @param url    url
     * @param params 表单参数
     * @return Observable<String>
     */
    public Observable<String> deleteWithParams(String url, Map<String, String> params) {
        return api.deleteForm(url, params)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * delete请求 提交json
     *
     * @param url  url
     * @param json json参数
     * @return Observable<String>
     */
    public Observable<String> deleteJson(String url, String json) {
        return api.deleteJson(url, json)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * patch请求
     *
     * @param url url
     * @return Observable<String>
     */
    public Observable<String> patch(String url) {
        return api.patch(url)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * patch请求 提交表单
     *
     * @param url    url
     * @param params 表单参数
     * @return Observable<String>
     */
    public Observable<String> patchWithParams(String url, Map<String, String> params) {
        return api.patchForm(url, params)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * patch请求 提交json
     *
     * @param url  url
     * @param json json参数
     * @return Observable<String>
     */
    public Observable<String> patchJson(String url, String json) {
        return api.patchJson(url, json)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * head请求
     *
     * @param url
     * @return Observable<Map<String, List<String>>>
     */
    public Observable<Map<String, List<String>>> head(String url) {
        return api.head(url)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 下载文件
     *
     * @param url
     * @param saveFile
     * @return Observable<RequestConfig>
     */
    public Observable<RequestConfig> downloadFile(String url, String saveFile) {
        // Emits the same RequestConfig object repeatedly while writing; see
        // RetrofitHttpClient.downloadFile for the meaning of its fields.
        return api.downloadFile(url, saveFile)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
