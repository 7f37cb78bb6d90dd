/*
 * Holds one fixed label, set only by the constructor and read back through getPickerViewText.
 */
package com.rm.retail.me.model.entity;

/**
 * 选择器中的一项文字（如筹备中、已开机）
 */
public class VideoTypeEntity {

    private String name;

    public VideoTypeEntity(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
