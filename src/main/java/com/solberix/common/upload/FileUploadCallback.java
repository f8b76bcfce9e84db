/*
 * onSuccess gets the whole list; each bean's isSuccess shows its own result.
 */
package com.solberix.common.upload;

import java.util.List;

public interface FileUploadCallback {
    void onSuccess(List<FileUploadBean> resultUrlList);

    void onFailure();
}
