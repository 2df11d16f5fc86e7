package com.duowan.kiwipad.base;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import app.core.SharePostListener;

/**
 * Shares a title, text and link to WeChat (a chat or the moments circle) through the social share
 * service; the outcome reaches a ShareCallback.
 */
public class ShareHelper {

    public interface ShareCallback {
        /** The share has started. */
        void onSuccess();

        /** The share has ended, shared or not. */
        void onResult(boolean success);
    }

    public enum Type {
        /** A WeChat chat. */
        WeChat,
        /** The WeChat moments circle. */
        Circle,
    }

    private static final UMSocialService sShareService = new UMSocialService();

    public static UMSocialService getShareService() {
        return sShareService;
    }

    public static void share(Type type, Activity activity, String title, String content, String url,
            ShareCallback callback) {
        SHARE_MEDIA platform = type == Type.Circle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
        if (callback != null) {
            // SharePostListener unregisters itself once the share has ended.
            sShareService.registerListener(new SharePostListener(callback));
        }
        sShareService.postShare(activity, platform, title, content, url);
    }
}
