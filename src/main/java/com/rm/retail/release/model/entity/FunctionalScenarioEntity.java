/*
 * Mutable holder for one functional-scenario choice: an int code with its display string, an add
 * flag, a list of SubCategoryEntity items and two integer id lists. The setters store the caller's
 * list objects and the getters hand back those same references.
 */
package com.rm.retail.release.model.entity;

import java.util.ArrayList;
import java.util.List;

public class FunctionalScenarioEntity {
    /**
     * Starts true, so a new instance counts as an add until setAdd(false) is called.
     */
    private boolean isAdd=true;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    private int function;

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public String getFunctionValue() {
        return functionValue;
    }

    public void setFunctionValue(String functionValue) {
        this.functionValue = functionValue;
    }

    private String functionValue;

    private List<SubCategoryEntity> sceneTwo;
    /** 获取发布需求stageSubTypeId（数组类型）*/
    private List<Integer> stageSubTypeId = new ArrayList<>();

    /**
     * Has no initializer, so its getter returns null until set, unlike stageSubTypeId, which
     * starts as an empty ArrayList.
     */
    private List<Integer> stageSubTypeIdList;



    // Exposed under a different name than the backing sceneTwo field
    public List<SubCategoryEntity> getSubCategoryEntities() {
        return sceneTwo;
    }

    public void setSubCategoryEntities(List<SubCategoryEntity> sceneTwo) {
        this.sceneTwo = sceneTwo;
    }

    public List<Integer> getStageSubTypeId() {
        return stageSubTypeId;
    }

    public void setStageSubTypeId(List<Integer> stageSubTypeId) {
        this.stageSubTypeId = stageSubTypeId;
    }

    public List<Integer> getStageSubTypeIdList() {
        return stageSubTypeIdList;
    }

    public void setStageSubTypeIdList(List<Integer> stageSubTypeIdList) {
        this.stageSubTypeIdList = stageSubTypeIdList;
    }
}
