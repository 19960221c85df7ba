package com.ww.http.core;

import com.ww.http.listener.DownloadProgressListener;
import com.ww.http.listener.ProgressListener;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;

import ww.com.http.core.RequestMethod;

/**
 * One request: url, headers, form fields and jpeg files. A null value means "omitted" and is not
 * sent. Keys go out as given, so PHP-style array keys such as trace[0][lat] need nothing special.
 * Timeouts are in milliseconds; 0 keeps the client default.
 */
public class HttpRequest {
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    private final Map<String, String> parameters = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private String baseUrl;
    private RequestMethod requestMethod = RequestMethod.POST;
    private ProgressListener uploadProgressListener;
    private long connectTimeout;
    private long readTimeOut;
    private long writeTimeOut;

    public void addParameters(String key, String value) {
        if (value != null) {
            parameters.put(key, value);
        }
    }

    /**
     * With any file the body is sent as multipart, each file a part named by its file name.
     */
    public void addParametersJPG(String key, File file) {
        if (file != null) {
            files.put(key, file);
        }
    }

    public void addHeaders(String key, String value) {
        if (value != null) {
            headers.set(key, value);
        }
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setRequestMethod(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setUploadProgressListener(ProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }

    public ProgressListener getUploadProgressListener() {
        return uploadProgressListener;
    }

    /**
     * No request of the app follows its download; HttpClient adds no interceptor for null.
     */
    public DownloadProgressListener getDownloadProgressListener() {
        return null;
    }

    public void connTimeOut(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public void writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    /**
     * GET puts the fields in the query; every other method posts them as a form (multipart when
     * files are added).
     */
    public Request getRequest() {
        Request.Builder builder = new Request.Builder().headers(headers.build());
        if (requestMethod == RequestMethod.GET) {
            HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.url(url.build()).build();
        }
        builder.url(baseUrl);
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return builder.post(form.build()).build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            multipart.addFormDataPart(entry.getKey(), file.getName(), okhttp3.RequestBody.create(JPEG, file));
        }
        return builder.post(multipart.build()).build();
    }
}
