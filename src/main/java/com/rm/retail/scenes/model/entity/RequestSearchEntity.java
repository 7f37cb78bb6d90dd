/*
 * Collects one page request of a stage search: paging numbers, a free-text term and the chosen
 * filters. The fields are plain and unchecked, and the Integer lists stay null when a filter was
 * never set.
 */
package com.rm.retail.scenes.model.entity;

import java.util.List;

/**
 * 现场搜索条件
 */
public class RequestSearchEntity {

    /**
     * Both paging values are ints and read 0 if never set.
     */
    private int pageNum;
    private int pageSize;
    /**
     * One String field carries either an id or a name as typed; this class does not split the two.
     */
    private String idOrName;
    private String country;
    /**
     * Country is a single String while cities are a list of Integer ids, so one country but
     * several cities can be given.
     */
    private List<Integer> city;
    private List<Integer> filmTypeId;
    /**
     * The main type is one String id, as in PublicCrewEntity, while sub types, styles and film
     * types are lists.
     */
    private String stageMainTypeId;
    private List<Integer> stageSubTypeId;
    private List<Integer> stageStyleId;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getIdOrName() {
        return idOrName;
    }

    public void setIdOrName(String idOrName) {
        this.idOrName = idOrName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<Integer> getCity() {
        return city;
    }

    public void setCity(List<Integer> city) {
        this.city = city;
    }

    public List<Integer> getFilmTypeId() {
        return filmTypeId;
    }

    public void setFilmTypeId(List<Integer> filmTypeId) {
        this.filmTypeId = filmTypeId;
    }

    public String getStageMainTypeId() {
        return stageMainTypeId;
    }

    public void setStageMainTypeId(String stageMainTypeId) {
        this.stageMainTypeId = stageMainTypeId;
    }

    public List<Integer> getStageSubTypeId() {
        return stageSubTypeId;
    }

    public void setStageSubTypeId(List<Integer> stageSubTypeId) {
        this.stageSubTypeId = stageSubTypeId;
    }

    public List<Integer> getStageStyleId() {
        return stageStyleId;
    }

    public void setStageStyleId(List<Integer> stageStyleId) {
        this.stageStyleId = stageStyleId;
    }
}
