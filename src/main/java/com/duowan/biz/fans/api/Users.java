package com.duowan.biz.fans.api;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Users {

    /**
     * Token and reason are both sent in the query string of the POST; no request body is built.
     */
    @POST("/users/{userUid}/complain")
    public void complain(@Query("token") String token, @Path("userUid") int userUid, @Query("reason") String reason, Callback<Common.CommonResponse> callback){
        final String url = "/users/" + userUid +
                "/complain?token=" + token +
                "&reason=" + encodeQueryValue(reason);
        HttpClient.instance().realSendPost(url, callback, Common.CommonResponse.class);
    }

    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
