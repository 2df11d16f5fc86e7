package com.duowan.biz.fans;

import android.os.AsyncTask;
import android.os.Handler;

import com.duowan.biz.BizModel;
import com.duowan.biz.KiwiBizApp;
import com.duowan.biz.fans.api.BS2;
import com.duowan.biz.fans.api.Comments;
import com.duowan.biz.fans.api.Common;
import com.duowan.biz.fans.api.FCallback;
import com.duowan.biz.fans.api.Fans;
import com.duowan.biz.fans.api.Hosts;
import com.duowan.biz.fans.api.HttpClient;
import com.duowan.biz.fans.api.Login;
import com.duowan.biz.fans.api.Messages;
import com.duowan.biz.fans.api.Posts;
import com.duowan.biz.fans.api.Replies;
import com.duowan.biz.fans.api.Users;
import com.duowan.biz.login.LoginModel;
import com.duowan.mobile.uauth.UAuth;
import com.duowan.sdk.annotation.Property;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.core.AppEnvironment;
import app.core.ModelCallback;
import app.core.BitmapFileUtils;
import app.core.BizFacade;
import app.core.CollectionUtil;
import app.core.DateUtils;
import app.core.DynamicActivityState;
import app.core.EventBus;
import app.core.MethodSlot;
import app.core.ViewBinder;
import app.core.EventListener;
import app.core.PreferenceStore;
import app.core.Logger4;
import app.core.UploadStarter;
import app.core.UploadTask;

public class FansModel extends BizModel {
    private static final String URL_PREFIX = AppEnvironment.debuggable ? "172.19.104.157" : "http://m.fans.example";
    private static final String URL_PREFIX_RELEASE = "http://m.fans.example";
    private static final String URL_PREFIX_DEBUG = "172.19.104.157";
    private static final long QUERY_MESSAGE_INTERVAL = ((DateUtils.MinutesConverter) null).toMillis(3);
    private static final String TAG = "FansModel";
    private static final int BIG_EVERY_TIME = 30;
    private static final int SMALL_EVERY_TIME = 15;
    private static List<String> sPhotoCachePaths = new Vector<String>();

    public static final int CONNECT_TIME = 3000;
    public static final int READ_TIME = 1000 * 6;
    private HandlerExecutor mExecutor;

    public static final int FORBIDDEN = 1;
    public static final int NOEXIST = 2;
    public static final int NOCOMMENT = 3;

    /**
     * 未登录，先去登录
     */
    public static final int REQUIRE_LOGIN = 4;
    
    /**
     * 未知
     */
    public static final int UNKNOW = 5;

    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /*
     *主播关注失败的答复是error: too_many_host
     */
    
    public static final int FOLLOW_HOST_FAIL_TOO_MANY_HOST = 1;



    public interface CallbackMessage {
        int HOST_LIST = 0;
        int DELETE_COMMENT_RESULT = 2;
        int SEND_COMMENT_RESULT = 3;
        int COMMENT_LIST = 4;
        int SEND_POST_RESULT = 5;
        int ALL_POST_LIST = 6;
        int POST_LIST = 7;
        int POST_INFO = 8;
        int FAN_LIST = 9;
        int DELETE_POST_RESULT = 10;
        int COMPLAIN_RESULT = 11;
        int PRAISE_RESULT = 12;
        int PRAISE_CANCEL_RESULT = 13;
        int USER_CHANGE = 14;
        int MESSAGE_LIST = 15;
        int UNREAD_COUNT_CHANGE = 16;
        int ALLOW_COMMENT_RESULT = 17;
        int FORBID_COMMENT_RESULT = 18;
        int SET_ADMIN_RESULT = 19;
        int CANCEL_ADMIN_RESULT = 20;
        int MUTE_HOST_RESULT = 21;
        int CANCEL_MUTE_HOST_RESULT = 22;
        int FAN_LIST_BY_KEYWORD = 23;
        int FOLLOW_HOST = 24;// 关注主播
        int UNFOLLOW_HOST = 25;//取消关注

        int RECOMMENDED_POST_LIST = 26;
        int IS_HOST_JOINED = 27; // 查询粉丝团时查询该主播是否加入粉丝团
        int HOST_INFO = 28;
    }

    public static enum UserType {
        Anonymity, Fans, Host, Querying, QueryFail;
    }

    public void clean() {
        cleanPhoto();
    }

    public void complainUser(int appId) {
        complainUser(appId, "NoReason");
    }

    public void complainUser(int appId, String reason) {
        verify();
        mUsers.complain(mToken, appId, reason, new CommonCallback(CallbackMessage.COMPLAIN_RESULT, appId));
    }

    public void complainComment(int id) {
        verify();
        mComments.complain(mToken, id, "noreason", new CommonCallback(CallbackMessage.COMPLAIN_RESULT, id));
    }

    public void complainComment(int id, String reason) {
        verify();
        mComments.complain(mToken, id, reason, new CommonCallback(CallbackMessage.COMPLAIN_RESULT, id));
    }

    public void queryHostList(int appId) {
        hosts(true, appId);
    }

    public void muteHost(int appId) {
        verify();
        mHosts.muted(mToken, appId, new CommonCallback(CallbackMessage.MUTE_HOST_RESULT, appId));
    }

    public void cancelMuteHost(int appId) {
        verify();
        mHosts.cancelMuted(mToken, appId, new CommonCallback(CallbackMessage.CANCEL_MUTE_HOST_RESULT, appId));
    }

    public void deleteComment(int commentId) {
        verify();
        mComments.delete(mToken, commentId, new CommonCallback(CallbackMessage.DELETE_COMMENT_RESULT, commentId));
    }

    public void sendComment(int postId, String content) {
        verify();
        mPosts.commentPost(mToken, postId, content, new SendCommentCallback());
    }

    public void sendComment(int postId, int commentId, String content) {
        verify();
        mPosts.commentComment(mToken, postId, commentId, content, new SendCommentCallback());
    }

    public void queryCommentList(final int postId, final int page) {
        verify();
        mPosts.queryComments(mToken, postId, page, SMALL_EVERY_TIME,
                new FCallback<Posts.QueryCommentsResponse>() {
                    @Override
                    public void success(Posts.QueryCommentsResponse tResponse) {
                        Common.CommentInfo[] records = tResponse.records;
                        if(records != null) {
                            Map<Integer, Common.UserInfo> userInfos = tResponse.users;
                            for(Common.CommentInfo commentInfo : records) {
                                commentInfo.userInfo = userInfos.get(commentInfo.ownerUid);
                                if(commentInfo.content == null) {
                                    commentInfo.content = "";
                                }
                            }
                        }

                        boolean hasMore = SMALL_EVERY_TIME == CollectionUtil.size(records);

                        notifyEvent(CallbackMessage.COMMENT_LIST, true, postId, page, hasMore,
                                CollectionUtil.toList(records), tResponse.count);
                    }

                    @Override
                    public void failure(FCallback.Error error) {
                        notifyEvent(CallbackMessage.COMMENT_LIST, false, postId, page, true, null, 0);
                    }
                });
    }

    public int getUnreadMessageCount() {
        return DynamicActivityState.fansCount.getValue();
    }

    public void queryReplyList(final int page) {
        verify();

        FCallback<Replies.RepliesResponse> callback = new FCallback<Replies.RepliesResponse>() {
            @Override
            public void success(Replies.RepliesResponse response) {
                Replies.ReplyInfo[] replies = response.records;
                if(replies != null) {
                    for(Replies.ReplyInfo replyInfo : replies) {
                        replyInfo.replyerInfo = response.users.get(replyInfo.replyerUid);
                        replyInfo.attachment = response.attachments.get(replyInfo.imgId);
                    }
                }

                boolean hasMore = SMALL_EVERY_TIME == CollectionUtil.size(replies);

                notifyEvent(CallbackMessage.MESSAGE_LIST, true, page, hasMore, CollectionUtil.toList(replies));

                updateUnreadMessages(0);
            }

            @Override
            public void failure(FCallback.Error error) {
                notifyEvent(CallbackMessage.MESSAGE_LIST, false, page, true, null);
            }
        };

        long lastTimeStamp = Long.valueOf(PreferenceStore.getInstance(KiwiBizApp.gContext).getString(REPLY_FROM_KEY
                + BizFacade.getAppId(), "0"));

        if(0 == lastTimeStamp) {
            mReplies.get(mToken, page, SMALL_EVERY_TIME, callback);
        } else {
            lastTimeStamp -= 8 * 3600 * 1000;
            mReplies.get(mToken, lastTimeStamp, page, SMALL_EVERY_TIME, callback);
        }
    }

    public void sendPost(String content, String... photos) {
        mSendPost = new SendPost(content);
        mSendPost.execute(photos);
    }

    public void cancelSendPost() {
        if(mSendPost != null) {
            mSendPost.cancel(true);
        }
    }

    public void deletePost(int postId) {
        verify();
        mPosts.delete(mToken, postId, new CommonCallback(CallbackMessage.DELETE_POST_RESULT, postId));
    }

    public void queryAllPostList(final int page) {
        verify();

        FCallback<Posts.BatchQueryPostResponse> callback = new FCallback<Posts.BatchQueryPostResponse>() {
            @Override
            public void success(Posts.BatchQueryPostResponse response) {
                List<Common.PostInfoForList> records = FansHelper.fetchPostInfos(response);

                if(!CollectionUtil.isEmpty(records)) {
                    Iterator<Common.PostInfoForList> itr = records.iterator();
                    while(itr.hasNext()) {
                        final Common.PostInfoForList postInfoList = itr.next();
                        postInfoList.isFollowed = 1;
                    }
                }

                FansHelper.downloadVoice(records, mAccessKey, mAccessSecret);

                boolean hasMore = 15 == CollectionUtil.size(records);

                notifyEvent(CallbackMessage.ALL_POST_LIST, true, page, hasMore, records);
                if(page == 1) {
                    // save data
                    if (records.size() != 0) {
                        DynamicActivityState.isHostLoading.get();
                        DynamicActivityState.postListB.setValue(records);
                        FansHelper.savePostInfoFollow(response);
                    }
                }
            }

            @Override
            public void failure(FCallback.Error error) {
                notifyEvent(CallbackMessage.ALL_POST_LIST, false, page, true, null);
            }
        };

        mPosts.queryPage(mToken, 1, page, SMALL_EVERY_TIME, callback);
    }

    public void queryRecommendedPostList(final int page) {
        verify();
        FCallback<Posts.BatchQueryPostResponse> callback = new FCallback<Posts.BatchQueryPostResponse>() {
            @Override
            public void success(Posts.BatchQueryPostResponse response) {
                List<Common.PostInfoForList> records = FansHelper.fetchPostInfos(response);

                FansHelper.downloadVoice(records, mAccessKey, mAccessSecret);

                boolean hasMore = 15 == CollectionUtil.size(records);

                notifyEvent(CallbackMessage.RECOMMENDED_POST_LIST, true, page, hasMore, records);
                if(page == 1) {
                    if (records.size() != 0) {
                        DynamicActivityState.postListA.setValue(records);
                        // save data
                        FansHelper.savePostInfoRecommend(response);
                    }
                }
            }

            @Override
            public void failure(FCallback.Error error) {
                notifyEvent(CallbackMessage.RECOMMENDED_POST_LIST, false, page, true, null);
            }
        };

        mPosts.queryPage(mToken, 2, page, SMALL_EVERY_TIME, callback);
    }

    public void queryPostList(final int hostId, final int page) {
        verify();
        mHosts.posts(mToken, hostId, page, SMALL_EVERY_TIME, new FCallback<Hosts.PostsResponse>() {
            @Override
            public void success(Hosts.PostsResponse tResponse) {
                Common.PostInfoForList[] records = tResponse.records;
                if(!CollectionUtil.isEmpty(records)) {
                    for(Common.PostInfoForList post : records) {
                        post.hostInfo = tResponse.host;

                        if(post.content == null) {
                            post.content = "";
                        }
                    }
                }

                FansHelper.downloadVoice(CollectionUtil.toList(records), mAccessKey, mAccessSecret);

                boolean hasMore = SMALL_EVERY_TIME == CollectionUtil.size(records);

                notifyEvent(CallbackMessage.POST_LIST, true, hostId, page, hasMore, CollectionUtil.toList(records));
            }

            @Override
            public void failure(FCallback.Error error) {
                notifyEvent(CallbackMessage.POST_LIST, false, hostId, page, true, null);
            }
        });
    }

    public void queryPostInfo(final int postId) {
        verify();
        mPosts.queryByPostId(mToken, postId, new FCallback<Posts.SingleQueryPostResponse>() {
            @Override
            public void success(Posts.SingleQueryPostResponse tResponse) {
                Posts.PostInfoSingle postInfoSingle = tResponse.data;

                if(postInfoSingle.content == null) {
                    postInfoSingle.content = "";
                }

                int[] praiseUids = postInfoSingle.praises;
                int praiseUidCount = praiseUids.length;
                Common.UserInfo[] praiseUsersInfo = new Common.UserInfo[praiseUids.length];

                Map<Integer, Common.UserInfo> usersMap = postInfoSingle.users;
                for(int i = 0; i < praiseUidCount; i++) {
                    praiseUsersInfo[i] = usersMap.get(praiseUids[i]);
                    if(praiseUsersInfo[i].uid == DynamicActivityState.userInfo.getValue().uid) {
                        postInfoSingle.hadPraised = 1;
                    }
                }

                postInfoSingle.praiseUsers = praiseUsersInfo;
                postInfoSingle.hostInfo = usersMap.get(postInfoSingle.ownerUid);
                FansHelper.downloadVoice(postInfoSingle,mAccessKey,mAccessSecret);
                notifyEvent(CallbackMessage.POST_INFO, true, postId, postInfoSingle);
            }

            @Override
            public void failure(FCallback.Error error) {
                notifyEvent(CallbackMessage.POST_INFO, false, postId, null);
            }
        });
    }

    public void queryFanList(final int hostId, final int page) {
        verify();
        mHosts.fans(mToken, hostId, page, SMALL_EVERY_TIME, new FCallback<Hosts.FansResponse>() {
            @Override
            public void success(Hosts.FansResponse tResponse) {
                Hosts.FansResponseData data = tResponse.data;
                List<Common.UserInfo> userInfos = new ArrayList<Common.UserInfo>();

                if(data != null) {
                    userInfos.addAll(CollectionUtil.toList(data.admins.records));

                    userInfos.addAll(CollectionUtil.toList(data.fans.records));
                }

                boolean hasMore = SMALL_EVERY_TIME == CollectionUtil.size(userInfos);

                notifyEvent(CallbackMessage.FAN_LIST, true, hostId, page, hasMore, userInfos);
            }

            @Override
            public void failure(FCallback.Error error) {
                notifyEvent(CallbackMessage.FAN_LIST, false, hostId, page, true, null);
            }
        });
    }

    public void queryFansListByKeyword(final int hostId, final String keyword) {
        verify();
        mHosts.fansByKeyword(mToken, hostId, keyword, new FCallback<Hosts.FansResponse>() {
            @Override
            public void success(Hosts.FansResponse tResponse) {
                Hosts.FansResponseData data = tResponse.data;
                List<Common.UserInfo> userInfos = new ArrayList<Common.UserInfo>();
                if(data != null) {
                    userInfos.addAll(CollectionUtil.toList(data.admins.records));

                    userInfos.addAll(CollectionUtil.toList(data.fans.records));
                }

                notifyEvent(CallbackMessage.FAN_LIST_BY_KEYWORD, true, hostId, keyword, userInfos);
            }

            @Override
            public void failure(FCallback.Error error) {
                notifyEvent(CallbackMessage.FAN_LIST_BY_KEYWORD, false, hostId, keyword, null);
            }
        });

    }

    public void praise(int postId) {
        verify();
        mPosts.praise(mToken, postId, new CommonCallback(CallbackMessage.PRAISE_RESULT, postId));
    }

    public void cancelPraise(int postId) {
        verify();
        mPosts.cancelPraise(mToken, postId, new CommonCallback(CallbackMessage.PRAISE_CANCEL_RESULT, postId));
    }

    public void allowComment(int appId) {
        verify();
        mHosts.fansSetComment(mToken, DynamicActivityState.userInfo.getValue().uid, appId,
                new CommonCallback(CallbackMessage.ALLOW_COMMENT_RESULT, appId));
    }

    public void allowComment(int hostId, int appId) {
        verify();
        mHosts.fansSetComment(mToken, hostId, appId, new CommonCallback(CallbackMessage.ALLOW_COMMENT_RESULT, appId));
    }

    public void forbidComment(int appId) {
        verify();
        mHosts.fansUnsetComment(mToken, DynamicActivityState.userInfo.getValue().uid, appId, new CommonCallback(
                CallbackMessage.FORBID_COMMENT_RESULT, appId));
    }

    public void forbidComment(int hostId, int appId) {
        verify();
        mHosts.fansUnsetComment(mToken, hostId, appId, new CommonCallback(CallbackMessage.FORBID_COMMENT_RESULT, appId));
    }

    public void setAdmin(int appId) {
        verify();
        mHosts.fansSetAdmin(mToken, DynamicActivityState.userInfo.getValue().uid, appId, new CommonCallback(
                CallbackMessage.SET_ADMIN_RESULT, appId));
    }

    public void cancelAdmin(int appId) {
        verify();
        mHosts.fansUnsetAdmin(mToken, DynamicActivityState.userInfo.getValue().uid, appId, new CommonCallback(
                CallbackMessage.CANCEL_ADMIN_RESULT, appId));
    }

    public void queryUserType() {
        setUserType(UserType.Querying);
        
        if(mToken == null) {
            anyncLogin();
        } else {
            hosts(false, 1);
        }
    }

    /*---------------------------------------------------------关注 取消关注----------------------------------------------------------------*/
    public void followHost(final int hostId) {
        verify();
        mFans.follow(mToken, hostId, new Callback<Fans.FollowResponse>() {
            @Override
            public void success(Fans.FollowResponse followResponse, Response response) {
                if(CollectionUtil.isEmpty(followResponse.error)) {
                    notifyEvent(CallbackMessage.FOLLOW_HOST, SUCCESS, hostId);
                } else {
                    if(followResponse.error.equals("too_many_host")) {
                        notifyEvent(CallbackMessage.FOLLOW_HOST, FOLLOW_HOST_FAIL_TOO_MANY_HOST, hostId);
                    } else if (followResponse.error.equals("require_login")) {
                        notifyEvent(CallbackMessage.FOLLOW_HOST, REQUIRE_LOGIN, hostId);
                    } else {
                        notifyEvent(CallbackMessage.FOLLOW_HOST, UNKNOW, hostId);
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyEvent(CallbackMessage.FOLLOW_HOST, UNKNOW, hostId);
            }
        });
    }

    public void unfollowHost(final int hostId) {
        verify();
        mFans.unFollow(mToken, hostId, new Callback<Fans.FollowResponse>() {
            @Override
            public void success(Fans.FollowResponse followResponse, Response response) {
                notifyEvent(CallbackMessage.UNFOLLOW_HOST, SUCCESS, hostId);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyEvent(CallbackMessage.UNFOLLOW_HOST, UNKNOW, hostId);
            }
        });
    }

    private Posts mPosts;

    private Comments mComments;

    private Messages mMessages;

    private Hosts mHosts;

    private Replies mReplies;

    private BS2 mBS2;

    private Users mUsers;

    private Login mLogin;
    
    private Fans mFans;

    String mToken;

    String mAccessKey;

    String mAccessSecret;

    @Override
    public void start() {
        super.start();
        mExecutor = new HandlerExecutor("FansThread");
        HttpClient.instance().setExecutor(mExecutor);
        HttpClient.instance().setUrl(URL_PREFIX);
        mLogin = new Login();
        mPosts = new Posts();
        mComments = new Comments();
        mMessages = new Messages();
        mHosts = new Hosts();
        mReplies = new Replies();
        mBS2 = new BS2();
        mUsers = new Users();
        mFans = new Fans();
        Property.PresenterUid.addCallback(new MethodSlot(this, false, "onChannelChange", Integer.class));
    }

    private void verify() {
        // re-initialize the API clients when any of them is missing
        if(mLogin == null || mPosts == null || mComments == null || mMessages == null || mHosts == null
                || mReplies == null || mBS2 == null || mUsers == null || mFans == null) {
            start();
        }
    }

    public void onChannelChange(Integer uid) {
        if(uid != 0) {
            List<Integer> uids = new ArrayList<Integer>();
            uids.add(uid);
            isHostJoined(uids);
        }
    }

    @Override
    public void stop() {
        super.stop();
        Property.PresenterUid.removeCallback(new MethodSlot(this, false, "onChannelChange", Integer.class));
    }

    @ViewBinder.EventBinding(target = LoginModel.class)
    private ModelCallback mLoginModelCallback = new ModelCallback() {
        @EventListener.Event(id = 3)
        public void onMyInfo() {
            anyncLogin();
        }

        @EventListener.Event(id = 2)
        public void onLogOut() {
            logout();
        }
    };

    class CommonCallback extends FCallback<Common.CommonResponse> {
        private int mMessageId;
        private int mData;

        public CommonCallback(int messageId, int data) {
            mMessageId = messageId;
            mData = data;
        }

        @Override
        protected void success(Common.CommonResponse tResponse) {
            notifyEvent(mMessageId, isOK(tResponse.message) ? SUCCESS : UNKNOW, mData);
        }
        
        @Override
        protected void failure(FCallback.Error e){
            switch (e) {
            //权限不足
            case Insufficient_privilege:
                notifyEvent(mMessageId, FORBIDDEN, mData);
                break;
                
              //观众不存在对应记录 
                
            case No_record:
                notifyEvent(mMessageId, NOEXIST, mData);
                break;

            case No_Comment:
                notifyEvent(mMessageId, NOCOMMENT, mData);
                break;
            case Require_login:
                notifyEvent(mMessageId, REQUIRE_LOGIN, mData);
                break;
           
            default:
                notifyEvent(mMessageId, UNKNOW, mData);
                break;
            }
        }
    }
    
    class SendCommentCallback extends FCallback<Posts.CommentResponse> {

        @Override
        protected void success(Posts.CommentResponse tResponse) {
            if(isOK(tResponse.message)) {
                notifyEvent(CallbackMessage.SEND_COMMENT_RESULT, SUCCESS, tResponse.data.id);
            } else {
                notifyEvent(CallbackMessage.SEND_COMMENT_RESULT, UNKNOW, tResponse.data.id);
            }
        }
        
        @Override
        protected void failure(FCallback.Error e){
            switch (e) {
            //权限不足
            case Insufficient_privilege:
                notifyEvent(CallbackMessage.SEND_COMMENT_RESULT, FORBIDDEN, 0);
                break;
                
              //观众不存在对应记录 
                
            case No_record:
                notifyEvent(CallbackMessage.SEND_COMMENT_RESULT, NOEXIST, 0);
                break;

            case No_Comment:
                notifyEvent(CallbackMessage.SEND_COMMENT_RESULT, NOCOMMENT, 0);
                break;
            case Require_login:
                notifyEvent(CallbackMessage.SEND_COMMENT_RESULT, REQUIRE_LOGIN, 0);
                break;
           
            default:
                notifyEvent(CallbackMessage.SEND_COMMENT_RESULT, UNKNOW, 0);
                break;
            }
        }
    }

    final void anyncLogin() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(BizFacade.isUserLoggedIn()) {
                    startLogin();
                } else {
                    logout();
                }
            }
        });
    }

    final void logout() {
        reset();
    }

    final void startLogin() {
        setUserType(UserType.Querying);

        // restore the cached fans data
        Common.FansStorageInfo fansInfo = FansHelper.getFansInfo(true);
        Gson gson = new Gson();
        if(!CollectionUtil.isEmpty(fansInfo.postsSquare)) {
            Posts.BatchQueryPostResponse bResponse;
            bResponse = gson.fromJson(fansInfo.postsSquare, Posts.BatchQueryPostResponse.class);
            DynamicActivityState.postListA.setValue(FansHelper.fetchPostInfos(bResponse));
        }

        if(!CollectionUtil.isEmpty(fansInfo.postsFollow)) {
            Posts.BatchQueryPostResponse bResponse = gson.fromJson(fansInfo.postsFollow, Posts.BatchQueryPostResponse.class);
            DynamicActivityState.postListB.setValue(FansHelper.fetchPostInfos(bResponse));
        }

        FansHelper.downloadVoice(DynamicActivityState.postListB.getValue(),mAccessKey,mAccessSecret);
        FansHelper.downloadVoice(DynamicActivityState.postListA.getValue(),mAccessKey,mAccessSecret);

        updateUnreadMessages(fansInfo.unreadMessageCount);
        updateNewPost(fansInfo.newPost);

        realLogin();
    }

    private void realLogin() {
        verify();
        mLogin.login(UAuth.getWebToken(), new FCallback<Login.LoginResponse>() {
            @Override
            public void success(Login.LoginResponse tResponse) {
                mToken = tResponse.data.token;

                hosts(false, 0);
                cycleQueryMessage();
            }

            @Override
            public void failure(FCallback.Error error) {
                mToken = null;

                setUserType(UserType.QueryFail);
            }
        });
    }

    private void cleanPhoto() {
        while(!sPhotoCachePaths.isEmpty()) {
            int index = sPhotoCachePaths.size() - 1;
            String path = sPhotoCachePaths.get(index);
            File file = new File(path);
            if(file.exists()) {
                file.delete();
            }
            sPhotoCachePaths.remove(path);
        }
    }

    final void hosts(final boolean query, final int page) {
        verify();
        mHosts.get(mToken, page, 20, new FCallback<Hosts.HostsResponse>() {
            @Override
            public void success(Hosts.HostsResponse tResponse) {
                if(query) {
                    notifyEvent(CallbackMessage.HOST_LIST, true, page, 20 == CollectionUtil.size(tResponse.records),
                            CollectionUtil.toList(tResponse.records));
                } else {
                    updateHosts(tResponse);
                }
                FansHelper.saveHostInfo(tResponse);
            }

            @Override
            public void failure(FCallback.Error error) {
                if(query) {
                    notifyEvent(CallbackMessage.HOST_LIST, false, page, true, null);
                } else {
                    setUserType(UserType.QueryFail);
                }
            }
        });
    }

    private Runnable mCycleQueryMessage = new Runnable() {
        @Override
        public void run() {
            cycleQueryMessage();
        }
    };

    final void cycleQueryMessage() {
        queryMessage();

        Handler handler = mExecutor.getHandler();
        handler.removeCallbacks(mCycleQueryMessage);
        handler.postDelayed(mCycleQueryMessage, QUERY_MESSAGE_INTERVAL);
    }

    private void queryMessage() {
        verify();
        Logger4.debug(this, "cycle query message: %d", BizFacade.getAppId());
        // get the lastTime
        Common.FansStorageInfo fansInfo = FansHelper.getFansInfo(true);
        mMessages.get(mToken, (fansInfo.updateAt / 1000), new FCallback<Messages.MessagesResponse>() {
            @Override
            public void success(Messages.MessagesResponse tResponse) {
                Messages.MessagesResponseData data = tResponse.data;
                // save the lastTime
                FansHelper.saveUpdateAt(data.updatedAt);

                updateUnreadMessages(data.newReplies);
                updateNewPost(0 != data.newPosts);
            }

            @Override
            public void failure(FCallback.Error error) {
                // do nothing
            }
        });
    }

    private SendPost mSendPost;

    private void getKeyAndSend(final String content, final String... paths) {
        verify();
        mBS2.get(mToken, new FCallback<BS2.BS2Response>() {
            @Override
            public void success(BS2.BS2Response tResponse) {
                BS2.BS2Data data = tResponse.data;
                if(data == null) {
                    notifyEvent(CallbackMessage.SEND_POST_RESULT, false);
                    return;
                } else {
                    mAccessKey = data.ak;
                    mAccessSecret = data.secret;
                }
                uploadAndSend(content, paths);
            }

            @Override
            public void failure(FCallback.Error error) {
                notifyEvent(CallbackMessage.SEND_POST_RESULT, false);
            }
        });
    }

    final void uploadAndSend(final String content, final String... paths) {
        cycleUploadAndSend(content, new HashMap<String, List<String>>(), 0, paths);
    }

    final void cycleUploadAndSend(final String content, final Map<String, List<String>> urls, final int index,
            final String... paths) {
        if(paths.length <= index) {
            Gson gson = new Gson();
            String url = 0 == paths.length ? "" : gson.toJson(urls);
            realSendPost(content, url);
        } else {
            UploadStarter.startUpload(paths[index], mAccessKey, mAccessSecret, new UploadTask.UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    String key = paths[index].endsWith(".mp3") ? VOICE_MP3 : paths[index].endsWith(".amr") ? VOICE_AMR
                            : IMAGE;
                    if(!urls.containsKey(key)) {
                        urls.put(key, new ArrayList<String>());
                    }
                    urls.get(key).add(url);
                    cycleUploadAndSend(content, urls, index + 1, paths);
                }

                @Override
                public void onFail(String errMsg) {
                    notifyEvent(CallbackMessage.SEND_POST_RESULT, false);
                }
            });
        }
    }

    private void realSendPost(String content, String url) {
        verify();
        mPosts.sendPost(mToken, content, url, new FCallback<Posts.PostsResponse>() {
            @Override
            public void success(Posts.PostsResponse tResponse) {
                notifyEvent(CallbackMessage.SEND_POST_RESULT, isOK(tResponse.message));
            }

            @Override
            public void failure(FCallback.Error error) {
                notifyEvent(CallbackMessage.SEND_POST_RESULT, false);
            }
        });
    }

    final void updateHosts(Hosts.HostsResponse response) {
        DynamicActivityState.hostList.setValue(CollectionUtil.toList(response.records));

        Common.UserInfo userInfo = response.user;
        if(userInfo == null) {
            setUserType(UserType.QueryFail);
        } else {
            DynamicActivityState.userInfo.setValue(userInfo);

            setUserType(userInfo.type == 2 ? UserType.Host : UserType.Fans);
        }
    }

    final void setUserType(UserType type) {
        UserType current = DynamicActivityState.fansUserType.getValue();
        if(current != type) {
            DynamicActivityState.fansUserType.setValue(type);

            notifyEvent(CallbackMessage.USER_CHANGE, type);
        }
    }

    final void updateUnreadMessages(int count) {
        int current = DynamicActivityState.fansCount.getValue();
        if(current != count) {
            DynamicActivityState.fansCount.setValue(count);

            notifyEvent(CallbackMessage.UNREAD_COUNT_CHANGE, count);
            if(BizFacade.isUserLoggedIn()) {
                FansHelper.saveUnreadMessage(count);
            }
        }
    }

    final void updateNewPost(boolean newPost) {
        boolean old = DynamicActivityState.isHostLoading.getValue();
        if(old != newPost) {
            DynamicActivityState.isHostLoading.setValue(newPost);
            if(BizFacade.isUserLoggedIn()) {
                FansHelper.saveNewPost(newPost);
            }
        }
    }

    private void reset() {
        mExecutor.getHandler().removeCallbacks(mCycleQueryMessage);
        mToken = null;

        setUserType(UserType.Anonymity);

        updateUnreadMessages(0);

        DynamicActivityState.hostList.reset();
        DynamicActivityState.postListB.reset();
        DynamicActivityState.postListA.reset();
        // 清空缓存的用户数据
        DynamicActivityState.userInfo.reset();
        DynamicActivityState.isHostLoading.reset();
    }

    final boolean isOK(String response) {
        return "ok".equals(response);
    }

    class SendPost extends AsyncTask<String, Void, Void> {
        private String mContent;

        public SendPost(String content) {
            mContent = content;
        }

        @Override
        protected Void doInBackground(String... paths) {
            if(paths.length != 0) {
                paths = compress(paths);
                if(paths.length == 0) {
                    notifyEvent(CallbackMessage.SEND_POST_RESULT, false);
                    return null;
                }
            }

            if(paths.length == 0) {
                realSendPost(mContent, "");
            } else {
                sPhotoCachePaths.addAll(Arrays.asList(paths));

                if(mAccessKey != null && mAccessSecret != null) {
                    uploadAndSend(mContent, paths);
                } else {
                    getKeyAndSend(mContent, paths);
                }
            }
            return null;
        }

        private String[] compress(String[] paths) {
            String[] compressPaths = new String[paths.length];
            for(int i = 0; i < paths.length; i++) {
                try {
                    if(paths[i].endsWith("mp3") || paths[i].endsWith("amr")) {
                        compressPaths[i] = paths[i];
                    } else {
                        compressPaths[i] = BitmapFileUtils.compress(KiwiBizApp.gContext, paths[i]);
                    }
                } catch(IOException e) {
                    Logger4.error(this, e.toString());
                    compressPaths = new String[0];
                    break;
                }
            }
            return compressPaths;
        }

        @Override
        protected void onPostExecute(Void result) {
            mSendPost = null;
        }
    }

    public static final String REPLY_FROM_KEY = "reply";

    public static final String IMAGE = "imgs";

    public static final String VOICE_AMR = "amr";

    public static final String VOICE_MP3 = "mp3";

    /*-----------------------------------------获取主播群组--------------------------------------------------*/
    public void isHostJoined(List<Integer> uids) {
        verify();
        if(uids == null || uids.isEmpty()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for(Integer uid : uids) {
            sb.append(String.valueOf(uid));
            sb.append(",");
        }
        if(sb.length() != 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        mHosts.fansIsHostJoined(mToken, sb.toString(), new FCallback<Hosts.HostJoinResponse>() {

            @Override
            protected void success(Hosts.HostJoinResponse tSuccess) {
                if(tSuccess != null && tSuccess.data != null && tSuccess.data.length != 0) {
                    ArrayList<Hosts.HostJoinData> groupUids = new ArrayList<Hosts.HostJoinData>(Arrays.asList(tSuccess.data));
                    notifyEvent(CallbackMessage.IS_HOST_JOINED, true, groupUids);
                } else {
                    notifyEvent(CallbackMessage.IS_HOST_JOINED, false, null);
                }
            }

            @Override
            protected void failure(FCallback.Error error) {
                Logger4.warn(FansModel.this, error.toString());
                notifyEvent(CallbackMessage.IS_HOST_JOINED, false, null);
            }
        });
    }

    /*-----------------------------------------获取主播详细信息 --------------------------------------------------*/
    public void hostInfo(int uid) {
        verify();
        if(uid == 0) {
            return;
        }
        mHosts.fansHostInfo(mToken, String.valueOf(uid), new FCallback<Hosts.HostInfoResponse>() {

            @Override
            protected void success(Hosts.HostInfoResponse tSuccess) {
                Hosts.HostDetail hostDetail = tSuccess != null && tSuccess.data != null ? tSuccess.data : new Hosts.HostDetail();
                notifyEvent(CallbackMessage.HOST_INFO, true, hostDetail);
            }

            @Override
            protected void failure(FCallback.Error error) {
                Logger4.warn(FansModel.this, error.toString());
                notifyEvent(CallbackMessage.HOST_INFO, false, null);
            }
        });
    }
}
