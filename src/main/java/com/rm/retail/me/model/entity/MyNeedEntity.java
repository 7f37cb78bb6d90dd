package com.rm.retail.me.model.entity;

/**
 * 我的需求实体对象
 */
public class MyNeedEntity {
}
