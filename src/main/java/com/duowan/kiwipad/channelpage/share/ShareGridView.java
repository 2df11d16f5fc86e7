package com.duowan.kiwipad.channelpage.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.base.ShareHelper;
import com.duowan.kiwipad.channelpage.channelwidgets.view.LifeCycleFrameLayout;

import app.core.AppConfig;
import app.core.AppConfig2;
import app.core.AppUtils2;

/**
 * Share panel of the channel settings: one button per share target (a WeChat chat, the WeChat
 * circle). A button shares the current channel's presenter and link.
 */
public class ShareGridView extends LifeCycleFrameLayout {

    private final LinearLayout mGrid;

    public ShareGridView(Context context) {
        this(context, null);
    }

    public ShareGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(LinearLayout.HORIZONTAL);
        mGrid.setGravity(Gravity.CENTER);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addTarget(R.string.invite_wechat, ShareHelper.Type.WeChat);
        addTarget(R.string.share_circle, ShareHelper.Type.Circle);
    }

    private void addTarget(int textId, final ShareHelper.Type type) {
        TextView target = new TextView(getContext());
        target.setText(textId);
        target.setGravity(Gravity.CENTER);
        target.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareChannel(type);
            }
        });
        mGrid.addView(target, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void shareChannel(ShareHelper.Type type) {
        // A dialog's views carry a themed wrapper of the activity.
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        String title = getContext().getString(R.string.share_title);
        String content = AppConfig2.presenterName.getValue();
        String url = AppConfig.LIVE_URL + "?sid=" + AppConfig2.presenterIdProvider.get()
                + "&subsid=" + AppConfig2.presenterTypeProvider.get();
        ShareHelper.share(type, (Activity) context, title, content, url, new ShareHelper.ShareCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onResult(boolean success) {
                if (!success) {
                    AppUtils2.showToast(R.string.share_failed);
                }
            }
        });
    }

    @Override
    public void onStartLife() {
        for (int i = 0; i < mGrid.getChildCount(); i++) {
            mGrid.getChildAt(i).setEnabled(true);
        }
    }

    @Override
    public void onStopLife() {
        for (int i = 0; i < mGrid.getChildCount(); i++) {
            mGrid.getChildAt(i).setEnabled(false);
        }
    }

    @Override
    protected void onPageDestroy() {
        mGrid.removeAllViews();
    }
}
