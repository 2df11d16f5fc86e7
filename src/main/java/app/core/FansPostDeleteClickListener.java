/*
 * Click handler on a post's delete control that asks for confirmation before anything is deleted.
 * The alert's FansPostDeleteConfirmListener holds this object and reads its fragment and post
 * fields to send the delete and stop playback.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansHost;
import com.duowan.kiwipad.ui.KiwiAlert;

public class FansPostDeleteClickListener implements View.OnClickListener {
    final FansHost.FansHostFragment fragment;
    final Common.PostInfoForList post;

    public FansPostDeleteClickListener(FansHost.FansHostFragment fragment, Common.PostInfoForList post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent here; a fresh alert is shown on each click.
        new KiwiAlert.Builder(fragment.getActivity()).setMessage(R.string.fans_msg_delete_confirm)
                .setPositiveButton(R.string.fans_msg_delete).setNegativeButton(R.string.cancel)
                .setOnClickListener(new FansPostDeleteConfirmListener(this)).show();
    }

}
