package com.rm.base.network;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitService {

    /**
     * get请求
     *
     * @param url url
     * @return Observable<String>
     */
    @GET
    Observable<String> get(@Url String url);

    /**
     * post请求
     *
     * @param url url
     * @return Observable<String>
     */
    @POST
    Observable<String> post(@Url String url);

    /**
     * post请求
     *
     * @param url url
     * @param params 参数
     * @return Observable<String>
     */
    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, String> params);

    /**
     * post请求
     *
     * @param url url
     * @param body 请求体
     * @return Observable<String>
     */
    @POST
    Observable<String> post(@Url String url, @Body RequestBody body);


    /**
     * post请求
     *
     * @param url    url
     * @param params 请求头
     * @param body   请求体
     * @return Observable<Response<String>>
     */
    @POST
    Observable<Response<String>> postWithResponse(@Url String url, @HeaderMap Map<String, String> params, @Body RequestBody body);

    /**
     * put请求
     *
     * @param url url
     * @return Observable<String>
     */
    @PUT
    Observable<String> put(@Url String url);

    /**
     * put请求
     *
     * @param url url
     * @param params 参数
     * @return Observable<String>
     */
    @FormUrlEncoded
    @HTTP(method = "PUT", hasBody = true)
    Observable<String> put(@Url String url, @FieldMap Map<String, String> params);

    /**
     * put请求
     *
     * @param url url
     * @param body 请求体
     * @return Observable<String>
     */
    @HTTP(method = "PUT", hasBody = true)
    Observable<String> put(@Url String url, @Body RequestBody body);

    /**
     * delete请求
     *
     * @param url url
     * @return Observable<String>
     */
    @DELETE
    Observable<String> delete(@Url String url);

    /**
     * delete请求
     *
     * @param url url
     * @param params 参数
     * @return Observable<String>
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    Observable<String> delete(@Url String url, @FieldMap Map<String, String> params);

    /**
     * delete请求
     *
     * @param url url
     * @param body 请求体
     * @return Observable<String>
     */
    @HTTP(method = "DELETE", hasBody = true)
    Observable<String> delete(@Url String url, @Body RequestBody body);

    /**
     * patch请求
     *
     * @param url url
     * @return Observable<String>
     */
    @PATCH
    Observable<String> patch(@Url String url);

    /**
     * patch请求
     *
     * @param url url
     * @param params 参数
     * @return Observable<String>
     */
    @FormUrlEncoded
    @HTTP(method = "PATCH", hasBody = true)
    Observable<String> patch(@Url String url, @FieldMap Map<String, String> params);

    /**
     * patch请求
     *
     * @param url url
     * @param body 请求体
     * @return Observable<String>
     */
    @HTTP(method = "PATCH", hasBody = true)
    Observable<String> patch(@Url String url, @Body RequestBody body);

    /**
     * head请求
     *
     * @param url
     * @return Call
     */
    @HEAD
    Call<Void> head(@Url String url);

    /**
     * 下载文件
     *
     * @param url
     * @return Call
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 上传文件
     *
     * @param url   接口地址
     * @param parts files
     * @return Observable<String>
     */
    @Multipart
    @POST
    Observable<String> uploadFiles(@Url String url, @Part List<MultipartBody.Part> parts);

    /**
     * 上传文件
     *
     * @param url    接口地址
     * @param params 请求参数
     * @param parts  files
     * @return Observable<String>
     */
    @Multipart
    @POST
    Observable<String> uploadFiles(@Url String url, @PartMap Map<String, String> params, @Part List<MultipartBody.Part> parts);
}
