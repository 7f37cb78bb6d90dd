package com.rm.base.network.config;

import java.util.Map;

/**
 * Plain holder. The no-arg constructor leaves progress 0, finished false and headers null.
 */
public class DownloadProgress {

    private int progress;

    private boolean finished;

    private Map<String, String> headers;

    public DownloadProgress() {
        super();
    }

    /**
     * The headers map is kept by reference, not copied.
     */
    public DownloadProgress(int progress, boolean finished, Map<String, String> headers) {
        this.progress = progress;
        this.finished = finished;
        this.headers = headers;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
