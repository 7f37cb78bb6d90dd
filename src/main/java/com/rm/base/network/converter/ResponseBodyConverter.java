/*
 * Reads the whole response body as a string and returns it as T through an unchecked cast, so the
 * object is a String at runtime.
 */
package com.rm.base.network.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    @Override public T convert(ResponseBody value) throws IOException {
        return (T) value.string();
    }

}
