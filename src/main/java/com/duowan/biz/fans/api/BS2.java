/*
 * Requests an access key and secret for a token: get builds the query URL by hand and sends it
 * through the shared HttpClient, which parses the reply into BS2Response.
 */
package com.duowan.biz.fans.api;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 获取 AK 和 SECRET
 */
public class BS2 {

    @GET("/bs2")
    public void get(@Query("token") String token, Callback<BS2Response> cb) {
        final String realUrl = "/bs2?token=" + token;
        HttpClient.instance().realSendGet(realUrl, cb, BS2Response.class);
    }

    public static class BS2Response extends Common.FResponse{
        public BS2Data data;
    }

    public static class BS2Data{
        public String ak;
        public String secret;
    }
}
