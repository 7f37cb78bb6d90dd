/*
 * Holds one row's id and status. The no-argument constructor lets an empty object be filled
 * through the setters.
 */
package com.rm.retail.db.entity;

/**
 * Row of table "DB_TEST_ENTITY", read and written by DbTestEntityDao: a string id and a status.
 */
public class DbTestEntity {

    private String id;
    /**
     * Stays 0 unless set, because int fields default to 0.
     */
    private int status;

    public DbTestEntity() {
    }

    public DbTestEntity(String id, int status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
