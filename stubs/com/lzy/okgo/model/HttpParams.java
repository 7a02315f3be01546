// Stand-in for the HTTP helper library's request parameters (com.lzy.okgo.model.HttpParams, served
// nowhere): ordered text fields and file parts; null values are dropped.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

public class HttpParams {

    /** Text fields in the order they were put. */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    /** File parts in the order they were put; any file part makes a POST multipart. */
    public final LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public HttpParams(String key, String value) {
        put(key, value);
    }

    /** A null key or value is dropped. A key holds one value: putting it again replaces it. */
    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file, String fileName, MediaType contentType) {
        if (key == null || file == null) {
            return;
        }
        fileParamsMap.put(key, new FileWrapper(file, fileName == null ? file.getName() : fileName, contentType));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParamsMap.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        for (Map.Entry<String, FileWrapper> e : fileParamsMap.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append("=<file ")
                    .append(e.getValue().fileName).append('>');
        }
        return sb.toString();
    }

    /** One file part: the file, the name sent for it and its content type (may be null). */
    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final MediaType contentType;

        public FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }
}
