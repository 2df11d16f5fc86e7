/*
 * Adapts a share service's post callbacks to a ShareCallback. onStart reports onSuccess at once,
 * and onComplete reports true only for status code 200, then unregisters this listener from the
 * share service so that it gets no further events.
 */
package app.core;

import com.duowan.kiwipad.base.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享提交监听者
 * 
 */
public final class SharePostListener implements SocializeListeners.SnsPostListener {
	final ShareHelper.ShareCallback callback;
	

    public SharePostListener(final ShareHelper.ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        callback.onSuccess();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity sResponse) {
        callback.onResult(eCode == 200);
        ShareHelper.getShareService().unregisterListener(this);
    }
}
