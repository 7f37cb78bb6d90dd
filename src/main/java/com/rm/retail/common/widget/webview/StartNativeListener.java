/*
 * Receives each bridge entity that RmWebView handles without an update prompt.
 */
package com.rm.retail.common.widget.webview;

import com.rm.retail.common.widget.webview.entity.H5JsBridgeEntity;

/**
 * 用于网页中通过JsBridge向native主动发送的事件
 */
public interface StartNativeListener {
    void onStartNative(H5JsBridgeEntity entity);
}
