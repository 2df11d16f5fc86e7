package com.duowan.biz.fans.http;

/**
 * Result of a request made through RestAdapter/HttpClient: the parsed body (null when it could
 * not be parsed) or the failure's status code and cause.
 */
public interface Callback<T> {
    void success(T result);

    void failure(int statusCode, Throwable error);
}
