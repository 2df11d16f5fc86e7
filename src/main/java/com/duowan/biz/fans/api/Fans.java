/*
 * Follows or unfollows a host for the token's user, using POST requests through the shared
 * HttpClient, and parses each reply into FollowResponse.
 */
package com.duowan.biz.fans.api;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Query;

public class Fans {

    /*
    * 关注
    * URL: /fans/follow?token=${token}&hostUid=${hostUid}
    * */
    @POST("/fans/follow")
    public void follow(@Query("token")String token,@Query("hostUid")int hostUid, Callback<FollowResponse> callback){
        final String realUrl = "/fans/follow?token="+token+"&hostUid="+hostUid;
        HttpClient.instance().realSendPost(realUrl, callback, FollowResponse.class);
    }

    /*
    * 取消关注
    * URL: /fans/unfollow?token=${token}&hostUids=${hostUid}
    * */
    @POST("/fans/unfollow")
    public void unFollow(@Query("token")String token,@Query("hostUids")int hostUids, Callback<FollowResponse> callback){
        // The query parameter is named hostUids, but this method sends a single int value.
        final String realUrl = "/fans/unfollow?token="+token+"&hostUids="+hostUids;
        HttpClient.instance().realSendPost(realUrl, callback, FollowResponse.class);
    }

    /**
     * Extends CommonResponse, so besides data the reply carries error and message, and FCallback
     * can handle it.
     */
    public static class FollowResponse extends Common.CommonResponse{
        public FollowResponseData data;
    }

    public static class FollowResponseData{
        public int hasGift;
    }
}
