package com.rm.base.push;

/**
 * onSuccess gets registerID only when the code is 0. Otherwise onFailure gets the nonzero code.
 */
public interface RegisterCallback {
    /**
     * 成功
     *
     * @param registerID
     */
    void onSuccess(String registerID);

    /**
     * 失败
     *
     * @param code
     */
    void onFailure(int code);
}
