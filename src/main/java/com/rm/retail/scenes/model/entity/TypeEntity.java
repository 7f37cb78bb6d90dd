/*
 * Holds one filter option with an int id, a name, an int type and a selected flag that starts
 * false.
 */
package com.rm.retail.scenes.model.entity;

/**
 * 筛选用的类型，type区分国家、分类、影视类型、风格
 */
public class TypeEntity {

    private int id;
    private String name;
    /**
     * One class serves several kinds of option, told apart only by this int; this class gives the
     * values no meaning.
     */
    private int type;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
