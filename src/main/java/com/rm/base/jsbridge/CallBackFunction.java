/*
 * Each BridgeHandler call receives one of these, and calling onCallBack posts data to the page.
 */
package com.rm.base.jsbridge;

/**
 * Answer of a Java handler, sent back to the page's callback for that message.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
