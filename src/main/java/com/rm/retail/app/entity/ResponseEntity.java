/*
 * Plain field bag for the server's reply envelope; only isSuccess reads a field with a rule.
 */
package com.rm.retail.app.entity;

/**
 * The server's reply envelope {status, message, error, data}. fastjson fills data and error as
 * text whatever their JSON shape, so objects and arrays arrive as their JSON string.
 */
public class ResponseEntity {

    /**
     * 1 marks success.
     */
    public int status;
    public String message;
    public String error;
    public String data;

    public boolean isSuccess() {
        // A missing status leaves the int at 0, which counts as failure, as does any value other
        // than 1.
        return status == 1;
    }

    public String getMessage() {
        return message;
    }

    public String getStringError() {
        return error;
    }

    public String getStringData() {
        return data;
    }
}
