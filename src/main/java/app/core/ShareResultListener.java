/*
 * Maps share events from the event bus to a result on a ShareCallback: status 0 reports true, 1
 * and 2 report false, and any other status reports nothing.
 */
package app.core;

import com.duowan.kiwipad.base.ShareHelper;

/**
 * 分享结果监听者
 * 
 */
public final class ShareResultListener implements ShareEventBus.ShareEventListener {
	final ShareHelper.ShareCallback callback;

    public ShareResultListener(final ShareHelper.ShareCallback callback) {
        this.callback = callback;
    }

    @Override
	public void onShareEvent(final ShareEvent event) {
		switch (event.status) {
		case 0:
			callback.onResult(true);
			break;
		case 1:
            callback.onResult(false);
			break;
		case 2:
            callback.onResult(false);
			break;
		}
	}
}
