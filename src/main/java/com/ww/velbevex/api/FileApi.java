/*
 * Uploads one JPEG file through the file upload action, with an optional numeric file type.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Observable;

public class FileApi extends BaseApi {

    /**
     * @param fileType 0=>不填入
     */
    public static final Observable<ResponseBody> uploadFile(File file, int fileType) {
        HttpRequest httpRequest = new HttpRequest();
        if (file != null) {
            httpRequest.addParametersJPG("file", file);
        }
        // With 0 there is no fileType field at all. Any other value is sent as its decimal string,
        // so 2 becomes "2".
        if (fileType != 0) {
            httpRequest.addParameters("fileType", String.valueOf(fileType));
        }
        return request(getActionUrl("/file/upload"), httpRequest);
    }
}
