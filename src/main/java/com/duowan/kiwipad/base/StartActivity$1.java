package com.duowan.kiwipad.base;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Posts;
import com.duowan.kiwipad.fans.FansDetails;

import app.core.EventBus;
import app.core.EventCallback;
import app.core.ResetQueryFlagTask;

/**
 * Waits for the answer of one post query (ChannelNavigator.queryFansPost): a found post opens its
 * details page. Either way it stops listening and lets the next query start.
 */
public class StartActivity$1 extends EventCallback {

    /** The request code the query was started with. */
    final int requestCode;

    public StartActivity$1(int requestCode) {
        this.requestCode = requestCode;
    }

    @EventBus.Subscribe(a = FansModel.CallbackMessage.POST_INFO)
    public void onPostInfo(boolean succeed, int postId, Posts.PostInfoSingle postInfo) {
        EventBus.unregister(this);
        BaseApp.runAsync(new ResetQueryFlagTask(this));
        if (succeed && postInfo != null) {
            Intent intent = new Intent(BaseApp.gContext, FansDetails.class);
            Bundle extras = new Bundle();
            extras.putSerializable(FansDetails.DATA_KEY, postInfo);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApp.gContext.startActivity(intent);
        }
    }
}
