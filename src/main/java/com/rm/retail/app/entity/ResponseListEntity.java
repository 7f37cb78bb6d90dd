/*
 * Envelope whose data is parsed into a ListDataEntity while list stays JSON text.
 */
package com.rm.retail.app.entity;

/**
 * Envelope of a paged list reply: data is the page wrapper.
 */
public class ResponseListEntity {

    public int status;
    public String message;
    public String error;
    public ListDataEntity data;

    public String getStringError() {
        return error;
    }
}
