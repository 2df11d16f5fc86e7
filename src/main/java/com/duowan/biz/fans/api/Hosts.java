/*
 * Wraps the host and fan-management endpoints of the fans service. These cover listing hosts, a
 * host's posts and fans, muting, granting or revoking admin and comment rights, and looking up
 * host status. Each method builds its path and query string by hand and hands it to the shared
 * HttpClient, together with the reply class that Gson should fill. The nested classes mirror those
 * JSON replies, and FansInfo reads a fan's privs number as admin and speaking rights.
 */
package com.duowan.biz.fans.api;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import app.core.Logger4;

/** 主播 */
public class Hosts {

    /**
     * 全部主播列表
     * URL: /hosts?token=${token}&page=${page}&limit=${limit}
     * */
    @GET("/hosts")
    public void get(@Query("token")String token,@Query("page")int page,@Query("limit")int limit,
                    Callback<HostsResponse> callback){
        // page and limit are passed through unchecked. For example, token t, page 2 and limit 20
        // give /hosts?token=t&page=2&limit=20.
        final String realUrl ="/hosts?token="+token+"&page="+page+"&limit="+limit;
        HttpClient.instance().realSendGet(realUrl,callback,HostsResponse.class);
    }

    /**
     * 加入黑名单
     * URL: /hosts/:hostID/muted?token=${token}
     */
    @GET("/hosts/{hostID}/muted")
    public void muted(@Query("token")String token, @Path("hostID") int hostId, Callback<Common.CommonResponse> callback){
        // Unlike the fan-rights methods below, muting and unmuting are sent with realSendGet, and
        // their replies are read only as CommonResponse.
        final String realUrl = "/hosts/"+hostId+"/muted?token="+token;
        HttpClient.instance().realSendGet(realUrl, callback, Common.CommonResponse.class);
    }

    /**
     * 取消主播黑名单
     * URL: /hosts/:hostID/cancel-muted?token=${token}
     */
    @GET("/hosts/{hostID}/cancel-muted")
    public void  cancelMuted(@Query("token")String token, @Path("hostID") int hostId, Callback<Common.CommonResponse> callback){
        final String realUrl = "/hosts/"+hostId+"/cancel-muted?token="+token;
        HttpClient.instance().realSendGet(realUrl, callback, Common.CommonResponse.class);
    }

    /**
     * 查看指定主播的帖子
     * URL: /hosts/:uid/posts?token=${token}&page=${page}&limit=${limit}
     */
    @GET("/hosts/{uid}/posts")
    public void posts(@Query("token")String token, @Path("uid") int ownerUid,
                                @Query("page")int page,@Query("limit")int limit, Callback<PostsResponse> callback){
        // ownerUid fills the path segment, so the posts come from that user. The reply carries the
        // host and a count alongside the records.
        final String realUrl = "/hosts/"+ownerUid+"/posts?token="+token +"&page="+page+"&limit="+limit;
        HttpClient.instance().realSendGet(realUrl,callback,PostsResponse.class);
    }


    /** 查看粉丝列表 */
    @GET("/hosts/{hostId}/fans")
    public void fans(@Query("token")String token, @Path("hostId") int hostId,
                     @Query("page")int page,@Query("limit")int limit,
                     Callback<FansResponse> callback){
        final String realUrl = "/hosts/"+hostId+"/fans?token="+token+"&page="+page+"&limit="+limit;
        HttpClient.instance().realSendGet(realUrl,callback,FansResponse.class);
    }

    /** 通过关键词查找粉丝信息 */
    @GET("/hosts/{hostId}/fans")
    public void fansByKeyword(@Query("token")String token, @Path("hostId") int hostId,
                     @Query("keyword")String keyword,Callback<FansResponse> callback){
        // Declared final before the try, so it is assigned exactly once, on the successful
        // encoding branch.
        final String realUrl;
        try {
            // Unlike the other values in this class, the keyword is URL-encoded, so a keyword with
            // spaces or "&" stays a single query value.
            realUrl = "/hosts/"+hostId+"/fans?token="+token+"&keyword="+ URLEncoder.encode(keyword,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the error is logged and no request is sent, so the callback is
            // never called.
            Logger4.error(this, e);
            return;
        }
        HttpClient.instance().realSendGet(realUrl,callback,FansResponse.class);
    }

    /** 直接把一个粉丝指为管理员 */
    @POST("/hosts/{hostId}/fans/{fanId}/set-admin")
    public void fansSetAdmin(@Query("token")String token, @Path("hostId") int hostId,@Path("fanId")int fansId,
                                       Callback<Common.CommonResponse> callback){
        // The four fan-rights calls share this shape: hostId and fansId fill the path, only the
        // token goes in the query, and each is sent as a POST that expects a CommonResponse.
        final String realUrl = "/hosts/"+hostId+"/fans/"+fansId+"/set-admin?token="+token;
        HttpClient.instance().realSendPost(realUrl,callback,Common.CommonResponse.class);
    }

    /** 直接移除管理员 */
    @POST("/hosts/{hostId}/fans/{fanId}/unset-admin")
    public void fansUnsetAdmin(@Query("token")String token, @Path("hostId") int hostId,@Path("fanId")int fansId,
                             Callback<Common.CommonResponse> callback){
        final String realUrl = "/hosts/"+hostId+"/fans/"+fansId+"/unset-admin?token="+token;
        HttpClient.instance().realSendPost(realUrl,callback,Common.CommonResponse.class);
    }

    /** 允许粉丝发布留言 */
    @POST("/hosts/{hostId}/fans/{fanId}/set-comment")
    public void fansSetComment(@Query("token")String token, @Path("hostId") int hostId,@Path("fanId")int fansId,
                                Callback<Common.CommonResponse> callback){
        final String realUrl = "/hosts/"+hostId+"/fans/"+fansId+"/set-comment?token="+token;
        HttpClient.instance().realSendPost(realUrl,callback,Common.CommonResponse.class);
    }

    /** 禁止粉丝发布留言 */
    @POST("/hosts/{hostId}/fans/{fanId}/unset-comment")
    public void fansUnsetComment(@Query("token")String token, @Path("hostId") int hostId,@Path("fanId")int fansId,
                               Callback<Common.CommonResponse> callback){
        final String realUrl = "/hosts/"+hostId+"/fans/"+fansId+"/unset-comment?token="+token;
        HttpClient.instance().realSendPost(realUrl,callback,Common.CommonResponse.class);
    }


    /** 批量查看已经加入的主播 */
    @GET("/hosts/joined")
    public void fansIsHostJoined(@Query("token")String token, @Query("uids") String uid,
            Callback<HostJoinResponse> callback){
        // The uids string is inserted verbatim, so any separator between ids must already be in
        // it. The reply's data array holds HostJoinData entries with uid and joined.
        final String realUrl = "/hosts/joined?token="+token + "&uids="+uid;
        HttpClient.instance().realSendGet(realUrl,callback,HostJoinResponse.class);
    }

    /** 单个主播信息 */
    @GET("/hosts/{uids}")
    public void fansHostInfo(@Query("token")String token, @Path("uids") String uid,
                             Callback<HostInfoResponse> callback){
        // The string uid becomes the last path segment, after the same /hosts/ prefix that the
        // other host calls extend with further segments.
        final String realUrl = "/hosts/"+uid + "?token="+token;
        HttpClient.instance().realSendGet(realUrl,callback,HostInfoResponse.class);
    }

    /** 主播列表 */
    public static class HostsResponse extends Common.FResponse{
        /**
         * Entries are HostInfo, so each one carries muted and complaint in addition to the
         * UserInfo fields.
         */
        public Common.HostInfo []records;
        public Common.UserInfo user;
        public int count;
    }

    /** 帖子列表 */
    public static class PostsResponse extends Common.FResponse {
        public int count;
        public Common.HostInfo  host;
        public Common.PostInfoForList[] records;
    }


    /** 粉丝列表 */
    public static class FansResponse extends Common.FResponse{

        /**
         * Fans and admins arrive as two separate lists, each with its own count and records.
         */
        public FansResponseData data;
    }

    public static class FansResponseData{
        public FansList fans;
        public FansList admins;
    }

    public static class FansList{
        public int count;
        public FansInfo[] records;
    }

    public static class FansInfo extends Common.UserInfo{

        /**
         * On this 0-3 scale, the value-1 bit marks an admin and the value-2 bit marks speaking
         * rights, so 3 has both and 0 has neither.
         */
        public static final int PRIVS_DUMB_FANS= 0;//僵尸粉
        public static final int PRIVS_DUMB_ADMIN= 1;//僵尸管理员
        public static final int PRIVS_FANS= 2;//正常粉丝(主播允许用户发言)
        public static final int PRIVS_ADMIN= 3;//管理员

        /**
         * True for 1 and 3, the two admin levels, whether or not the admin may speak. For example,
         * privs 1 gives isAdmin true and canSpeak false.
         */
        public boolean isAdmin(){
            return privs == PRIVS_ADMIN || privs == PRIVS_DUMB_ADMIN;
        }

        /**
         * True for 2 and 3. The values 0 and 1, and any value outside 0-3, give false.
         */
        public boolean canSpeak(){
            return privs == PRIVS_FANS || privs == PRIVS_ADMIN;
        }
    }

    public static class HostBase implements Serializable{
        public String avatar;
        public String name;
        public int fansCount;
    }

    /** 批量请求是否是主播返回的数据类型 */
    public static class HostJoinResponse extends Common.FResponse{
        public HostJoinData []data;
    }
    /**
     * Adds uid and joined to the avatar, name and fansCount from HostBase. joined is kept as the
     * raw int the server sends.
     */
    public static class HostJoinData extends HostBase implements  Serializable{
        public int uid;
        public int joined;
    }

    /** 单个主播信息 */
    public static class HostInfoResponse extends Common.FResponse{

        public HostDetail data;
    }

    public static class HostDetail extends Common.HostInfo{
        /**
         * isFollowed() reads this field and returns true only for 1, so 0 or any other value
         * counts as not followed.
         */
        public int isFollowed;
        /**
         * id is separate from the uid inherited from UserInfo, and equals still compares uid only.
         */
        public int id;

        public boolean isFollowed(){
            return 1 == isFollowed;
        }

    }

}
