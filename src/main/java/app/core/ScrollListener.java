package app.core;

import android.widget.AbsListView;
import android.widget.ListView;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

/**
 * Stops the video of the video show list once its row has scrolled out of sight; no row is
 * playing afterwards.
 */
public class ScrollListener implements AbsListView.OnScrollListener {
    final VideoShowActivity.VideoShowListFragment fragment;

    public ScrollListener(VideoShowActivity.VideoShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int playing = fragment.getDiffPosition();
        if (playing == -1 || visibleItemCount == 0) {
            return;
        }
        // The list's positions count its header rows before the items.
        int headers = view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0;
        int row = playing + headers;
        if (row < firstVisibleItem || row >= firstVisibleItem + visibleItemCount) {
            fragment.setDiffPosition(-1);
            if (VideoShowActivity.getVideoViewHelp() != null) {
                VideoShowActivity.getVideoViewHelp().stopPlayback();
            }
        }
    }
}
