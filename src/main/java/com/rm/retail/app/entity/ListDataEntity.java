/*
 * Page wrapper inside a paged list reply: one field holding the items' JSON array text.
 */
package com.rm.retail.app.entity;

/**
 * Page wrapper inside a paged list reply. list holds the items' JSON array text, which the parser
 * turns into the element class.
 */
public class ListDataEntity {

    public String list;
}
