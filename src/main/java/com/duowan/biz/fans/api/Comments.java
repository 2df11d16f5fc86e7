/*
 * Sends comment actions as POST requests through the shared HttpClient: deleting a comment, or
 * filing a complaint with a reason. Each reply is parsed into Common.CommonResponse and passed to
 * the given callback.
 */
package com.duowan.biz.fans.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class Comments {

    @POST("/comments/{commendId}/delete")
    public void delete(@Query("token") String token, @Path("commendId") int commendId, Callback<Common.CommonResponse> cb){
        final String realUrl = "/comments/" + commendId + "/delete?token=" + token;
        HttpClient.instance().realSendPost(realUrl, cb, Common.CommonResponse.class);
    }

    @POST("/comments/{commendId}/complain")
    public void complain(@Query("token") String token, @Path("commendId") int commendId, @Query("reason") String why, Callback<Common.CommonResponse> cb){
        // The reason is appended URL-encoded, after the token.
        final String realUrl = "/comments/" + commendId + "/complain?token=" + token+ "&reason=" + encodeQueryValue(why);
        HttpClient.instance().realSendPost(realUrl, cb, Common.CommonResponse.class);
    }

    /**
     * Percent-encodes a query value as UTF-8, so "a b&c" becomes "a+b%26c". A null value is
     * returned as null, and string concatenation in complain then appends it as the text "null".
     * Every Java platform must support UTF-8, so the IllegalStateException branch is there only to
     * satisfy the checked exception.
     */
    static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
