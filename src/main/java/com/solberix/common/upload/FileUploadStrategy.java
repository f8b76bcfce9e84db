/*
 * Uploads a list of beans and reports once through the callback.
 */
package com.solberix.common.upload;

import java.util.List;

public interface FileUploadStrategy {
    void upload(List<FileUploadBean> list, FileUploadCallback callback);
}
