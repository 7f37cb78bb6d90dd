/*
 * Holds a stage id and a list of collect entries. Each entry pairs a scenario id with a user stage
 * type id, so one request can file the stage under several scenarios.
 */
package com.rm.retail.home.model.entity;

import java.util.List;

/**
 * 收藏现场请求体：现场id及其收藏到的场景和类型
 */
public class AddCrewCollectEntity {

    private String stageId;
    /**
     * Null until setCollects is called. The getter returns the stored list itself, so changes to
     * it show in this object.
     */
    private List<CollectsBean> collects;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public List<CollectsBean> getCollects() {
        return collects;
    }

    public void setCollects(List<CollectsBean> collects) {
        this.collects = collects;
    }

    /**
     * 一条收藏：场景id和用户现场类型id
     */
    public static class CollectsBean {

        private int scenarioId;
        private int userStageTypeId;

        public int getScenarioId() {
            return scenarioId;
        }

        public void setScenarioId(int scenarioId) {
            this.scenarioId = scenarioId;
        }

        public int getUserStageTypeId() {
            return userStageTypeId;
        }

        public void setUserStageTypeId(int userStageTypeId) {
            this.userStageTypeId = userStageTypeId;
        }
    }
}
