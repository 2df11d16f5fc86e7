/*
 * Handles two DataModel replies for the video list fragment. A video detail reply either arms the
 * requested row for playback or marks it unplayable. A subscribe reply updates the subscribe flag
 * of the row stored in VideoShowActivity.subscribePosition. Both replies work through the
 * fragment's willPlayPosition and diffPosition and the activity's static fields, then redraw the
 * list.
 */
package com.duowan.kiwipad.recordervedio;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.recordervedio.VideoShowActivity.VideoShowListFragment;

import app.core.DataCallback;
import app.core.EventBus;

class VideoDetailCallback extends DataCallback {

    final  VideoShowListFragment fragment;

    VideoDetailCallback(VideoShowListFragment fragment) {
        this.fragment = fragment;
    }

    @EventBus.Subscribe(code = 24)
    public void onDataResult(Model.VideoShowDetailData result) {

        // A reply counts as playable only when it is non-null and has at least one definition, and
        // only the first definition's url is used.
        boolean played = result != null ? (result.definitions != null && result.definitions.size() > 0)
                : false;

        if (played) {

            Model.VideoDefinition definition = result.definitions.get(0);

            if (VideoShowActivity.getVideoViewHelp() != null) {

                VideoShowActivity.getVideoViewHelp().stopPlayback();
            }

            VideoShowActivity.latestUrl = definition.url;
            // This assumes willPlayPosition, set by getVideoDetail before the request, still
            // indexes the list. Caching the url on the item lets a later getVideoDetail for this
            // row skip the request.
            fragment.diffPosition = fragment.willPlayPosition;
            Model.VideoShowItem item = fragment.getItem(fragment.diffPosition);
            item.video_url = definition.url;
            VideoShowActivity.toPlay = true;
            fragment.notifyDataSetChanged();

        } else {

            if (VideoShowActivity.getVideoViewHelp() != null) {

                VideoShowActivity.getVideoViewHelp().stopPlayback();
            }

            // The range check covers a list that changed while the request was out. Setting
            // diffPosition to -1 leaves no row marked as playing.
            if (fragment.willPlayPosition >= 0 && fragment.willPlayPosition < fragment.getItemCount()) {

                Model.VideoShowItem item = fragment.getItem(fragment.willPlayPosition);
                item.canPlay = false;

            }

            fragment.diffPosition = -1;
            VideoShowActivity.toPlay = false;
            fragment.notifyDataSetChanged();
        }

    }

    @EventBus.Subscribe(code = 25)
    public void onSubscribeResult(Model.VideoShowSubscribeResult result) {

        if (result == null || VideoShowActivity.subscribePosition < 0
                || VideoShowActivity.subscribePosition >= fragment.getItemCount()) {

            return;
        }

        Model.VideoShowItem item = fragment.getItem(VideoShowActivity.subscribePosition);

        // Both "0" and "-1" count as subscribed, and any other value, including null, clears the
        // flag.
        if ("0".equals(result.data) || "-1".equals(result.data)) {

            item.subscribe_state = true;

        } else {

            item.subscribe_state = false;
        }

        // The stored icon is set to the subscribed image only when subscribed, and subscribe_iv
        // must be non-null here.
        if (item.subscribe_state) {
            VideoShowActivity.subscribe_iv.setImageResource(R.drawable.showvideo_subscribe_off);
        }

        fragment.updateSubscribeState(item.subscribe_state, VideoShowActivity.subscribePosition);

    }
}
