/*
 * Callback for a request: start, success with typed data, or failure.
 */
package cn.brironia;

/**
 * 网络请求回调接口
 */

public interface ContentCallback<T> {
    void onSuccess(T data);
    void onFail();
    void onStart();
}
