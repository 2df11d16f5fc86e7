/*
 * Applies reply-list results from FansModel to the message list fragment: it sets the pull mode,
 * paging and empty text, records a successful load, and replaces or extends the list depending on
 * the page.
 */
package com.duowan.kiwipad.fans;

import com.duowan.biz.fans.api.Replies;
import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import app.core.EventBus;
import app.core.EventCallback;

class FansMessageList$MessageListFragment$1
  extends EventCallback
{
  final FansMessageList.MessageListFragment fragment;

  FansMessageList$MessageListFragment$1(FansMessageList.MessageListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @EventBus.Subscribe(value = 15)
  public void onDataResult(boolean success, int page, boolean increasable, List<Replies.ReplyInfo> list)
  {
    // Pull-to-refresh is enabled only after a failed first page, which gives the user a way to
    // retry; any other result disables it.
    this.fragment.setMode(!success && page == 1 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
    if (success)
    {
      this.fragment.setIncreasable(increasable);
      if ((list == null) || (list.isEmpty())) {
        this.fragment.setEmptyResId(R.string.fans_message_list_empty);
      }
      this.fragment.mSuccess = true;
    }
    else
    {
      // Rolls back the increment from loadData, so the next load-more repeats the failed page.
      this.fragment.mLastPage -= 1;
      this.fragment.setEmptyResId(R.string.wrong_list);
    }
    this.fragment.updateItems(list, page == 1 ? PullFragment.RefreshType.ReplaceAll : PullFragment.RefreshType.LoadMore);
  }
}
