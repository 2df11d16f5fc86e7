/*
 * Click handler on a post that toggles audio playback of that post through the host fragment's
 * audio player.
 */
package app.core;

import android.view.View;

import com.duowan.biz.fans.api.Common;
import com.duowan.kiwipad.fans.FansHost;

public class FansPostMenuClickListener implements View.OnClickListener {
  final FansHost.FansHostFragment fragment;
  final Common.PostInfoForList post;

  public FansPostMenuClickListener(FansHost.FansHostFragment fragment, Common.PostInfoForList post) {
    this.fragment = fragment;
    this.post = post;
  }

  @Override
  public void onClick(View view) {
    // The player is fetched from the fragment at click time and is given the clicked view together
    // with the post id.
    FansHost.FansHostFragment.getAudioPlayer(fragment).togglePlay(view, post.id);
  }
}
