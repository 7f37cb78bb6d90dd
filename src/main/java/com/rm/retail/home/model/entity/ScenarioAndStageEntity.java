/*
 * Mutable bean for one scenario with its list of stage types, used as the element type of the
 * collect screen's scenario list.
 */
package com.rm.retail.home.model.entity;

import java.util.List;

public class ScenarioAndStageEntity {

    private int id;
    private String scenarioName;
    /**
     * Has no default, so it is null until it is set.
     */
    private List<StageTypeListBean> stageTypeList;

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

    public List<StageTypeListBean> getStageTypeList() {
        return stageTypeList;
    }

    public void setStageTypeList(List<StageTypeListBean> stageTypeList) {
        this.stageTypeList = stageTypeList;
    }

    /**
     * One stage type inside a scenario, carrying its own scenario_name and both an id and a
     * stageTypeId, which are separate fields.
     */
    public static class StageTypeListBean {

        private int id;
        private int stageTypeId;
        /**
         * The snake_case fields keep snake_case accessors such as getType_name, so a mapper that
         * binds through bean accessors sees the property names type_name and scenario_name.
         */
        private String type_name;
        private String scenario_name;
        /**
         * An int flag rather than a boolean, and nothing here limits its values.
         */
        private int ifCollect;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getIfCollect() {
            return ifCollect;
        }

        public void setIfCollect(int ifCollect) {
            this.ifCollect = ifCollect;
        }

        public int getStageTypeId() {
            return stageTypeId;
        }

        public void setStageTypeId(int stageTypeId) {
            this.stageTypeId = stageTypeId;
        }

        public String getScenario_name() {
            return scenario_name;
        }

        public void setScenario_name(String scenario_name) {
            this.scenario_name = scenario_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
