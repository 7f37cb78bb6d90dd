package com.rm.retail.scenes.model.entity;

import com.rm.retail.release.model.entity.SubCategoryEntity;

/**
 * 筛选用的子项（城市、子类型），与发布用的SubCategoryEntity同一结构
 */
public class SubcategoryEntity extends SubCategoryEntity {
}
