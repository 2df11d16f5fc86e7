/*
 * Touch listener that passes every touch to the dialog fragment's dismiss gesture detector and
 * returns its result, so touches are consumed only when that detector handles them.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwipad.channelpage.gamenews.NewsDetails;

public class MessageDialogTouchListener implements View.OnTouchListener {
    final NewsDetails.MessageDialogFragment fragment;

    public MessageDialogTouchListener(NewsDetails.MessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return NewsDetails.MessageDialogFragment.getDismissDetector(fragment).onTouchEvent(event);
    }
}
