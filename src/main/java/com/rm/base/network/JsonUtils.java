/*
 * Static wrappers over fastjson's JSON class that turn JSON text into a typed object, a generic
 * type, a map or a typed list, and any object back into JSON text; HttpManager uses parseObject
 * for non-String result types.
 */
package com.rm.base.network;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> T parseObjectType(String text, Type type) {
        return JSON.parseObject(text, type);
    }

    public static Map<String, Object> parseMap(String text) {
        return JSON.parseObject(text);
    }

    public static <T> List<T> parseList(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
