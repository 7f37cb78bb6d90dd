/*
 * Models the JSON error body returned by the server: an error object carrying a title, a message
 * and a detail. NetworkErrorHandler parses failed HTTP responses into it with fastjson and reads
 * only the detail.
 */
package com.rm.retail.common.network;

public class ApiResponse {

    /**
     * Stays null when the parsed body has no error object.
     */
    private ApiError error;

    public ApiError getError() {
        return this.error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public static class ApiError {
        private String title;
        private String message;
        private String detail;

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return this.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDetail() {
            return this.detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
