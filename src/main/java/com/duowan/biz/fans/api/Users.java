/*
 * Files a complaint about a user: the uid goes in the path, the reason is passed through
 * Comments.encodeQueryValue, and the POST's Common.CommonResponse reaches the callback.
 */
package com.duowan.biz.fans.api;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class Users {

    @POST("/users/{userUid}/complain")
    public void complain(@Query("token") String token, @Path("userUid") int userUid, @Query("reason") String reason, Callback<Common.CommonResponse> callback){
        final String url = "/users/" + userUid +
                "/complain?token=" + token +
                "&reason=" + Comments.encodeQueryValue(reason);
        HttpClient.instance().realSendPost(url, callback, Common.CommonResponse.class);
    }
}
