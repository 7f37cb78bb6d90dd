package com.rm.retail.release.model.entity;

/**
 * 附件的文件名和地址，与发布需求时的PublishEntity.FileUrlListBean是同一个对象
 */
public class FileUrlListBean extends PublishEntity.FileUrlListBean {
}
