/*
 * Holds the outcome of a batch file upload: a result with a url for each stored file and the names
 * of the files that failed. The list getters never return null, so callers can loop over both
 * without checks.
 */
package com.chaos.customer.module.found.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of file-service/file/batch-upload.do: one result per stored file and the names of
 * the files that failed. The list getters return a fresh empty list in place of null.
 */
public class MultipleFileResultBean {
    private List<String> uploadFailFileList;
    private List<UploadResultDTOListBean> uploadResultDTOList;

    /**
     * A missing list and an empty one both come back empty, so a caller can't tell them apart;
     * with null the new list isn't stored, and adding to it changes nothing.
     */
    public List<String> getUploadFailFileList() {
        return uploadFailFileList == null ? new ArrayList<>() : uploadFailFileList;
    }

    public List<UploadResultDTOListBean> getUploadResultDTOList() {
        return uploadResultDTOList == null ? new ArrayList<>() : uploadResultDTOList;
    }

    public void setUploadFailFileList(List<String> uploadFailFileList) {
        this.uploadFailFileList = uploadFailFileList;
    }

    public void setUploadResultDTOList(List<UploadResultDTOListBean> uploadResultDTOList) {
        this.uploadResultDTOList = uploadResultDTOList;
    }

    /**
     * One stored file. The getter returns "" in place of null.
     */
    public static class UploadResultDTOListBean {
        private String url;

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
