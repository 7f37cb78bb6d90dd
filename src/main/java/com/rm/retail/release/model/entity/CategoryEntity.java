/*
 * Groups the option lists offered when publishing, one list per kind of option, each with its own
 * nested type. Every option type extends ItemBean, which is an int id with a String value, and its
 * getPickerViewText returns that value. Film types, stage styles and platforms extend
 * SelectableBean instead, which adds a selected flag. The empty subclasses only give each list its
 * own element type, so lists of different kinds cannot be mixed up by assignment.
 */
package com.rm.retail.release.model.entity;

import java.util.List;

/**
 * 发布用的全部分类
 */
public class CategoryEntity {

    /**
     * Each list stays null until set, and the getters hand out the stored list itself.
     */
    private List<SpaceBean> space;
    /**
     * Main types are plain ItemBeans with no selected flag, which matches the single main type id
     * that PublicCrewEntity carries.
     */
    private List<StageMainTypeBean> stageMainType;
    private List<FreeTimeBean> freeTime;
    private List<VoltageBean> voltage;
    private List<MovieTypeBean> movieType;
    private List<FilmTypeBean> filmType;
    private List<StageStyleBean> stageStyle;
    private List<PlatformBean> platform;

    public List<SpaceBean> getSpace() {
        return space;
    }

    public void setSpace(List<SpaceBean> space) {
        this.space = space;
    }

    public List<StageMainTypeBean> getStageMainType() {
        return stageMainType;
    }

    public void setStageMainType(List<StageMainTypeBean> stageMainType) {
        this.stageMainType = stageMainType;
    }

    public List<FreeTimeBean> getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(List<FreeTimeBean> freeTime) {
        this.freeTime = freeTime;
    }

    public List<VoltageBean> getVoltage() {
        return voltage;
    }

    public void setVoltage(List<VoltageBean> voltage) {
        this.voltage = voltage;
    }

    public List<MovieTypeBean> getMovieType() {
        return movieType;
    }

    public void setMovieType(List<MovieTypeBean> movieType) {
        this.movieType = movieType;
    }

    public List<FilmTypeBean> getFilmType() {
        return filmType;
    }

    public void setFilmType(List<FilmTypeBean> filmType) {
        this.filmType = filmType;
    }

    public List<StageStyleBean> getStageStyle() {
        return stageStyle;
    }

    public void setStageStyle(List<StageStyleBean> stageStyle) {
        this.stageStyle = stageStyle;
    }

    public List<PlatformBean> getPlatform() {
        return platform;
    }

    public void setPlatform(List<PlatformBean> platform) {
        this.platform = platform;
    }

    /**
     * 一个分类选项
     */
    public static class ItemBean {

        /**
         * The option id as an int; it is 0 if never set.
         */
        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Returns the same String as getValue, so a picker shows the option's value text.
         */
        public String getPickerViewText() {
            return value;
        }
    }

    /**
     * 可多选的分类选项
     */
    public static class SelectableBean extends ItemBean {

        /**
         * Defaults to false and lives on the option object itself, so every holder of the same
         * object sees any change to it.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * 现场面积
     */
    public static class SpaceBean extends ItemBean {
    }

    /**
     * 现场主类型
     */
    public static class StageMainTypeBean extends ItemBean {
    }

    /**
     * 可拍摄时间
     */
    public static class FreeTimeBean extends ItemBean {
    }

    /**
     * 电压
     */
    public static class VoltageBean extends ItemBean {
    }

    /**
     * 影片类型
     */
    public static class MovieTypeBean extends ItemBean {
    }

    /**
     * 影视类型
     */
    public static class FilmTypeBean extends SelectableBean {
    }

    /**
     * 现场风格
     */
    public static class StageStyleBean extends SelectableBean {
    }

    /**
     * 播放平台
     */
    public static class PlatformBean extends SelectableBean {
    }
}
