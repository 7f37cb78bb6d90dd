/*
 * Mutable public-field row holder, whose title starts as an empty string rather than null.
 */
package com.rm.retail.home.model.entity;

public class MineItemEntity {
    public int iconId;
    public String title = "";
    public boolean isShowLine;
}
