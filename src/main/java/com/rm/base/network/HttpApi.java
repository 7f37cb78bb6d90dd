package com.rm.base.network;

import com.rm.base.network.config.RequestConfig;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public interface HttpApi {
    /**
     * 设置baseUrl
     *
     * @param baseUrl baseUrl
     */
    void setBaseUrl(String baseUrl);

    /**
     * get请求
     *
     * @param url    url
     * @param params params
     * @return Observable<String>
     */
    Observable<String> get(String url, Map<String, String> params);

    /**
     * post请求
     *
     * @param url url
     * @return Observable<String>
     */
    Observable<String> post(String url);

    /**
     * post请求 提交表单
     *
     * @param url    url
     * @param params 表单参数
     * @return Observable<String>
     */
    Observable<String> postForm(String url, Map<String, String> params);

    /**
     * post请求 提交json
     *
     * @param url  url
     * @param json json参数
     * @return Observable<String>
     */
    Observable<String> postJson(String url, String json);

    /**
     * post请求 获取请求头和响应码
     *
     * @param url    url
     * @param params 请求头
     * @param json   json参数
     * @return Observable<Response<String>>
     */
    Observable<Response<String>> postWithResponse(String url, Map<String, String> params, String json);

    /**
     * put请求
     *
     * @param url url
     * @return Observable<String>
     */
    Observable<String> put(String url);

    /**
     * put请求 提交表单
     *
     * @param url    url
     * @param params 表单参数
     * @return Observable<String>
     */
    Observable<String> putForm(String url, Map<String, String> params);

    /**
     * put请求 提交json
     *
     * @param url  url
     * @param json json参数
     * @return Observable<String>
     */
    Observable<String> putJson(String url, String json);

    /**
     * put请求 拼接路径
     *
     * @param url  url
     * @param path 路径
     * @return Observable<String>
     */
    Observable<String> putPath(String url, String path);

    /**
     * delete请求
     *
     * @param url url
     * @return Observable<String>
     */
    Observable<String> delete(String url);

    /**
     * delete请求 提交表单
     *
     * @param url    url
     * @param params 表单参数
     * @return Observable<String>
     */
    Observable<String> deleteForm(String url, Map<String, String> params);

    /**
     * delete请求 提交json
     *
     * @param url  url
     * @param json json参数
     * @return Observable<String>
     */
    Observable<String> deleteJson(String url, String json);

    /**
     * patch请求
     *
     * @param url url
     * @return Observable<String>
     */
    Observable<String> patch(String url);

    /**
     * patch请求 提交表单
     *
     * @param url    url
     * @param params 表单参数
     * @return Observable<String>
     */
    Observable<String> patchForm(String url, Map<String, String> params);

    /**
     * patch请求 提交json
     *
     * @param url  url
     * @param json json参数
     * @return Observable<String>
     */
    Observable<String> patchJson(String url, String json);

    /**
     * 上传文件
     *
     * @param url   接口地址
     * @param name  file请求参数名
     * @param files File
     * @return Observable<String>
     */
    Observable<String> uploadFiles(String url, String name, List<File> files);

    /**
     * 上传文件
     *
     * @param url    接口地址
     * @param params 请求参数
     * @param name   file请求参数名
     * @param files  File
     * @return Observable<String>
     */
    Observable<String> uploadFilesWithParams(String url, Map<String, String> params, String name, List<File> files);

    /**
     * head请求
     *
     * @param url
     * @return Observable<Map<String, List<String>>>
     */
    public Observable<Map<String, List<String>>> head(String url);

    /**
     * 下载文件
     *
     * @return Observable<RequestConfig>
     */
    public Observable<RequestConfig> downloadFile(String url, String saveFile);
}
