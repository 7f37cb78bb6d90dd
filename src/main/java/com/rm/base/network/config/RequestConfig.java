/*
 * Plain mutable holder for a timeout, an enabled flag and a header map. Nothing in it checks or
 * applies these values.
 */
package com.rm.base.network.config;

import java.util.Map;

public class RequestConfig {

    private int timeout;

    private boolean enabled;

    private Map<String, String> headers;

    public RequestConfig() {
        super();
    }

    public RequestConfig(int timeout, boolean enabled, Map<String, String> headers) {
        this.timeout = timeout;
        this.enabled = enabled;
        // The map is kept as the same reference the caller passed, so later changes made through
        // that reference show up in getHeaders.
        this.headers = headers;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
