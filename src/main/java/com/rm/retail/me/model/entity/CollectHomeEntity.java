/*
 * Holds one collection folder's id, scenario name and stage count.
 */
package com.rm.retail.me.model.entity;

/**
 * 我的收藏：场景文件夹
 */
public class CollectHomeEntity {

    private int id;
    private String scenarioName;
    /**
     * A plain int set from outside; nothing here recounts it against any stage list.
     */
    private int totalStage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public int getTotalStage() {
        return totalStage;
    }

    public void setTotalStage(int totalStage) {
        this.totalStage = totalStage;
    }
}
