/*
 * Toggles full-screen mode for the activity hosting the video web fragment.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.simpleactivity.VideoWebviewFragment;

public class VideoFragmentClickListener implements View.OnClickListener {

    final VideoWebviewFragment fragment;

    public VideoFragmentClickListener(VideoWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The activity is fetched on each click rather than stored.
        Activity activity = fragment.getActivity();
        ActivityHelper2.toggleFullscreen(activity);
    }

}
