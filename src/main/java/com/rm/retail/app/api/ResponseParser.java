/*
 * Turns a raw response body into callback calls. Each parser first rejects an empty body, then
 * parses a wrapper with JsonUtils. A null wrapper is reported as UNKNOWN_ERROR_CODE 0 with the
 * unknown-error message. Depending on the method, success is judged by the wrapper's flag, by a
 * non-null list block or by a status field, and the payload is parsed into the caller's class. A
 * server failure passes its message, status and error string to onFailure, and one callback method
 * runs per call unless a parse throws.
 */
package com.rm.retail.app.api;

import android.text.TextUtils;

import com.rm.base.network.JsonUtils;
import com.rm.retail.app.base.AppConstants;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.app.entity.ResponseListEntity;
import com.rm.retail.app.entity.ResponseListNoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ResponseParser {

    /**
     * Hands the whole wrapper to onSuccess without parsing its data, so the caller reads the
     * fields itself; onEmpty is never called here.
     */
    public static void parseResponse(String body, ResponseCallback<ResponseEntity> callback) {
        if (TextUtils.isEmpty(body)) {
            callback.onFailure(AppConstants.Urls.UNKNOWN_ERROR_MESSAGE, AppConstants.Urls.UNKNOWN_ERROR_CODE, "");
            return;
        }
        ResponseEntity entity = JsonUtils.parseObject(body, ResponseEntity.class);
        if (entity == null) {
            callback.onFailure(AppConstants.Urls.UNKNOWN_ERROR_MESSAGE, AppConstants.Urls.UNKNOWN_ERROR_CODE, "");
            return;
        }
        if (entity.isSuccess()) {
            callback.onSuccess(entity);
        } else {
            callback.onFailure(entity.getMessage(), entity.status, entity.getStringError());
        }
    }

    /**
     * Like parseResponse, but the wrapper's data string is parsed into clazz. A successful
     * response whose data parses to null goes to onEmpty rather than onSuccess.
     */
    public static <T> void parseTypedResponse(String body, ResponseCallback<T> callback, Class<T> clazz) {
        if (TextUtils.isEmpty(body)) {
            callback.onFailure(AppConstants.Urls.UNKNOWN_ERROR_MESSAGE, AppConstants.Urls.UNKNOWN_ERROR_CODE, "");
            return;
        }
        ResponseEntity entity = JsonUtils.parseObject(body, ResponseEntity.class);
        if (entity == null) {
            callback.onFailure(AppConstants.Urls.UNKNOWN_ERROR_MESSAGE, AppConstants.Urls.UNKNOWN_ERROR_CODE, "");
            return;
        }
        if (entity.isSuccess()) {
            T data = JsonUtils.parseObject(entity.getStringData(), clazz);
            if (data == null) {
                callback.onEmpty();
            } else {
                callback.onSuccess(data);
            }
        } else {
            callback.onFailure(entity.getMessage(), entity.status, entity.getStringError());
        }
    }

    /**
     * No success flag is checked: any wrapper whose data block is present counts as success. Its
     * inner list is parsed into clazz and passed on with the paging block. A missing data block
     * reports code 0 but still forwards the server's error string as the field.
     */
    public static <T> void parseListResponse(String body, ListResponseCallback<T> callback, Class<T> clazz) {
        if (TextUtils.isEmpty(body)) {
            callback.onFailure(AppConstants.Urls.UNKNOWN_ERROR_MESSAGE, AppConstants.Urls.UNKNOWN_ERROR_CODE, "");
            return;
        }
        ResponseListEntity entity = JsonUtils.parseObject(body, ResponseListEntity.class);
        if (entity == null) {
            callback.onFailure(AppConstants.Urls.UNKNOWN_ERROR_MESSAGE, AppConstants.Urls.UNKNOWN_ERROR_CODE, "");
            return;
        }

        ListDataEntity listData = entity.data;
        if (listData == null) {
            callback.onFailure(AppConstants.Urls.UNKNOWN_ERROR_MESSAGE, AppConstants.Urls.UNKNOWN_ERROR_CODE, entity.getStringError());
            return;
        }

        // Whatever parseList returns, even an empty list, goes to onSuccess; this method never
        // calls onEmpty.
        List<T> list = JsonUtils.parseList(listData.list, clazz);
        callback.onSuccess(list, listData);
    }

    /**
     * For responses whose data is a bare list with no paging block. The status is read straight
     * from the JSON first, so a body that is not JSON, or that lacks an integer status, throws
     * JSONException to the caller instead of reaching the callback.
     */
    public static <T> void parseListNoEntityResponse(String body, ListResponseCallback<T> callback, Class<T> clazz) throws JSONException {
        if (TextUtils.isEmpty(body)) {
            callback.onFailure(AppConstants.Urls.UNKNOWN_ERROR_MESSAGE, AppConstants.Urls.UNKNOWN_ERROR_CODE, "");
            return;
        }

        int status = new JSONObject(body).getInt("status");
        // In this response shape, a status of 1 marks success. Any other status is a server-side
        // failure, reported as the other parsers report it.
        if (status == 1) {
            ResponseListNoEntity responseListNoEntity = JsonUtils.parseObject(body, ResponseListNoEntity.class);
            if (responseListNoEntity == null) {
                callback.onFailure(AppConstants.Urls.UNKNOWN_ERROR_MESSAGE, AppConstants.Urls.UNKNOWN_ERROR_CODE, "");
                return;
            }
            List<T> list = JsonUtils.parseList(responseListNoEntity.data, clazz);
            // This shape has no paging block, so onSuccess receives null for it, and callbacks
            // used here must accept a null second argument.
            callback.onSuccess(list, null);
        } else {
            ResponseListNoEntity failure = JsonUtils.parseObject(body, ResponseListNoEntity.class);
            // Unlike the other failure paths, the code here is the body's own status; for example,
            // status 2 reaches onFailure as code 2.
            callback.onFailure(failure.message, status, failure.error);
        }
    }
}
