/*
 * Tracks one file through an upload: the local file, the remote name sent with it, a caller tag
 * and the returned URL.
 */
package com.solberix.common.upload;

import java.io.File;

public class FileUploadBean {

    private final File mOriginFile;
    private String mRemoteFileName;
    private Object mTag;
    private boolean mSuccess;
    private String mRemoteAccessUrl;

    public FileUploadBean(File originFile) {
        mOriginFile = originFile;
    }

    public File getOriginFile() {
        return mOriginFile;
    }

    public String getRemoteFileName() {
        return mRemoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        mRemoteFileName = remoteFileName;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getRemoteAccessUrl() {
        return mRemoteAccessUrl;
    }

    /**
     * Setting the URL is the only way mSuccess becomes true, so a bean whose upload returned a
     * non-zero code stays unsuccessful.
     */
    public void setRemoteAccessUrl(String remoteAccessUrl) {
        mRemoteAccessUrl = remoteAccessUrl;
        mSuccess = true;
    }
}
