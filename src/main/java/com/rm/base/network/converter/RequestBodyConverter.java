/*
 * A Retrofit request-body converter that serialises values with fastjson. A String is taken as
 * JSON already and sent unchanged, so it is not wrapped in quotes.
 */
package com.rm.base.network.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Writes a request body value as JSON. A String is sent as it is.
 */
public class RequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Parsed once and shared by every body this converter builds.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");

    @Override public RequestBody convert(T value) throws IOException {
        String json = value instanceof String ? (String) value : JSON.toJSONString(value);
        return RequestBody.create(MEDIA_TYPE, json);
    }

}
