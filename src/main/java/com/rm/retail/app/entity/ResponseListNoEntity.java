/*
 * Envelope like ResponseEntity where data holds a bare array's JSON text.
 */
package com.rm.retail.app.entity;

/**
 * Envelope of a list reply whose data is a bare array, kept as its JSON text.
 */
public class ResponseListNoEntity {

    public int status;
    public String message;
    public String error;
    public String data;
}
