/*
 * Applies a video list reply to the fragment. It chooses the empty-list text, replaces or appends
 * rows and updates paging. It then lets the fragment stop playback or show the new-video tip.
 * After a first-page reply that has videos, it stores the first row's upload_end_time, which
 * replaceItems reads on the next refresh.
 */
package com.duowan.kiwipad.recordervedio;

import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.recordervedio.VideoShowActivity.VideoShowListFragment;

import java.util.List;

import app.core.DataCallback;
import app.core.EventBus;
import app.core.PreferenceStore;
import app.core.Logger4;

class VideoListCallback extends DataCallback {

    final VideoShowListFragment fragment;

    VideoListCallback(VideoShowListFragment fragment) {

        this.fragment = fragment;
    }

    @EventBus.Subscribe(code = 23)
    public void onDataResult(Model.VideoShowDataResult result) {

        Logger4.info(VideoShowActivity.TAG, "get video list");

        // The reply is read without a null check, so this handler expects a non-null result.
        if (result.success) {

            fragment.setEmptyResId(R.string.empty_videoshow);
        } else {

            fragment.setEmptyResId(R.string.wrong_list);
        }

        if (result.videoShowData == null) {

            VideoShowActivity.getNewNumTv().setVisibility(View.GONE);
            // A curOffset of "1" marks the first page, which replaces all rows; any other offset
            // appends to the list.
            fragment.updateItems((List<Model.VideoShowItem>)null,
                    "1".equals(result.curOffset) ? PullFragment.RefreshType.ReplaceAll
                            : PullFragment.RefreshType.LoadMore);
        } else {

            fragment.updateItems(result.videoShowData.video, "1"
                    .equals(result.curOffset) ? PullFragment.RefreshType.ReplaceAll : PullFragment.RefreshType.LoadMore);
        }

        if (result.success) {
            fragment.setIncreasable(result.increasable);
        }

        fragment.handleVideoShowData(result);

        fragment.handleNewVideoResult(result);

        // 更新刷新起始时间
        if (result.videoShowData != null && result.videoShowData.video != null
                && !result.videoShowData.video.isEmpty()
                && "1".equals(result.curOffset)) {

            // This runs after handleNewVideoResult, so the new-video count is taken against the
            // previous refresh's stored time before that time is overwritten here.
            Model.VideoShowItem item = result.videoShowData.video.get(0);

            PreferenceStore pre = PreferenceStore.getInstance(BaseApp.gContext);
            pre.put("videoshow_start_time", item.upload_end_time);
        }

    }
}
