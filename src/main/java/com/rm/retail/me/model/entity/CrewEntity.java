package com.rm.retail.me.model.entity;

/**
 * 车组实体类
 */
public class CrewEntity {
}
