/*
 * BridgeWebView calls this on the main thread for each page message routed to it.
 */
package com.rm.base.jsbridge;

/**
 * Java side of a named bridge handler: gets the page's data and a function to answer with.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
