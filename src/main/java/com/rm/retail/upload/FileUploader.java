/*
 * Sends local files one request each and collects the server's key for each file, through a lazily
 * created singleton. upload chains the requests, parses each answer and reports progress, success
 * or failure to the callback.
 */
package com.rm.retail.upload;

import android.content.Context;
import android.text.TextUtils;

import com.rm.base.network.HttpManager;
import com.rm.base.util.PreferenceStore;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads local files one by one, in order, with the upload token MainActivity saved from
 * /api/qiniu. Each file goes as a form upload (fields "token" and "file"); the server answers
 * {"key": ..., "hash": ...}, and the keys are handed back in the order of the paths.
 */
public class FileUploader {

    public static final String UPLOAD_PATH = "/api/qiniu/upload";
    private static final String TOKEN_KEY = "qiniu_token";

    /**
     * Without volatile, the unlocked check in getInstance could see the field set before
     * construction had finished.
     */
    private static volatile FileUploader instance;

    public interface UploadCallback {

        void onSuccess(List<String> urls);

        /**
         * Share of the files uploaded so far, from 0 to 1.
         */
        void onProgress(double percent);

        void onFailure();
    }

    private FileUploader() {
    }

    public static FileUploader getInstance() {
        if (instance == null) {
            synchronized (FileUploader.class) {
                if (instance == null) {
                    instance = new FileUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Callbacks arrive on the main thread. Any failed file fails the whole upload, and no keys
     * are handed back then.
     */
    public void upload(Context context, List<String> paths, final UploadCallback callback) {
        // The copy keeps the count used for progress and completion fixed even if the caller
        // changes its list; null counts as empty.
        final List<String> files = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        final List<String> keys = new ArrayList<>();
        // With nothing to send, onSuccess gets an empty list at once and no request is made.
        if (files.isEmpty()) {
            callback.onSuccess(keys);
            return;
        }
        final Map<String, String> params = new HashMap<>();
        // Read once per call, so every file in this batch sends the same token.
        params.put("token", PreferenceStore.getInstance().getString(TOKEN_KEY, ""));

        Observable.fromIterable(files)
                .concatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String path) throws Exception {
                        return HttpManager.getInstance().uploadFilesWithParams(UPLOAD_PATH, params, "file",
                                Collections.singletonList(new File(path)));
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        String key = new JSONObject(response).optString("key");
                        // optString gives an empty string for a missing key. Throwing here makes
                        // RxJava stop the chain and call the error consumer, so later files are
                        // not sent.
                        if (TextUtils.isEmpty(key)) {
                            throw new IllegalStateException("upload answered without a key: " + response);
                        }
                        keys.add(key);
                        // The cast avoids integer division: with 3 files, the second key reports
                        // 2/3, about 0.67, rather than 0.
                        callback.onProgress((double) keys.size() / files.size());
                        // Success comes from the last answer rather than from completion, right
                        // after progress reaches 1.0.
                        if (keys.size() == files.size()) {
                            callback.onSuccess(keys);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error lands here without details, whether it comes from a request,
                        // from parsing or from a missing key, and it may follow progress that was
                        // already reported.
                        callback.onFailure();
                    }
                });
    }
}
