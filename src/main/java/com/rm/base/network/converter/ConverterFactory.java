/*
 * Retrofit converter factory that returns the same converter pair for every call, whatever the
 * declared response or parameter type.
 */
package com.rm.base.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ConverterFactory extends Converter.Factory {

    //转换数据
    @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type and annotations are ignored, so every response body goes through
        // ResponseBodyConverter, even for methods declaring a non-String result.
        return new ResponseBodyConverter<>();
    }

    //转换参数
    @Override public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                Annotation[] methodAnnotations, Retrofit retrofit) {
        // The parameter type is ignored here too: every body parameter gets a
        // RequestBodyConverter.
        return new RequestBodyConverter<>();
    }

    public static Converter.Factory create() {
        return new ConverterFactory();
    }

}
