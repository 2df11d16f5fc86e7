package com.duowan.biz.fans.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a request URL from the end point, the method's path and the call's arguments: path
 * arguments replace their {name} segment, query arguments are appended as name=value; null query
 * arguments are left out. Values are URL-encoded as UTF-8.
 */
public class URLBuild {

    private final String endPoint;
    private final MethodInfo methodInfo;
    private Object[] arguments = new Object[0];

    public URLBuild(String endPoint, MethodInfo methodInfo) {
        this.endPoint = endPoint;
        this.methodInfo = methodInfo;
    }

    public URLBuild setArguments(Object[] args) {
        arguments = args == null ? new Object[0] : args;
        return this;
    }

    public String build() {
        String path = methodInfo.path;
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < arguments.length && i < methodInfo.paramKinds.length; i++) {
            Object value = arguments[i];
            switch (methodInfo.paramKinds[i]) {
                case PATH:
                    path = path.replace("{" + methodInfo.paramNames[i] + "}", encode(String.valueOf(value)));
                    break;
                case QUERY:
                    if (value != null) {
                        query.append(query.length() == 0 ? '?' : '&');
                        query.append(encode(methodInfo.paramNames[i])).append('=').append(encode(String.valueOf(value)));
                    }
                    break;
                default:
                    break;
            }
        }
        return endPoint + path + query;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
