/*
 * One share target: its icon resource and its display label.
 */
package com.rm.base.widget.share;

public class ShareItem {
    public int iconRes;
    public String label = "";
}
