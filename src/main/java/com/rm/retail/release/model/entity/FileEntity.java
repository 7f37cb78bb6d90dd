/*
 * Pairs a local path with an uploaded attachment bean. The two are independent fields, so either,
 * both or neither may be set, and callers have to check which one is present.
 */
package com.rm.retail.release.model.entity;

/**
 * 选中的附件：本地路径，或已上传的附件
 */
public class FileEntity {

    private String path;
    private FileUrlListBean fileUrlListBean;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FileUrlListBean getFileUrlListBean() {
        return fileUrlListBean;
    }

    public void setFileUrlListBean(FileUrlListBean fileUrlListBean) {
        this.fileUrlListBean = fileUrlListBean;
    }
}
