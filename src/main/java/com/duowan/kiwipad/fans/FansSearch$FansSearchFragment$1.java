/*
 * Routes FansModel events to the fan search fragment. Results for any keyword other than the
 * current search text are dropped, and matching results replace the whole list. Admin or
 * comment-permission outcomes show a toast and rerun the search on success.
 */
package com.duowan.kiwipad.fans;

import com.duowan.biz.fans.api.Hosts;
import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.R;

import java.util.List;

import app.core.EventBus;
import app.core.EventCallback;
import app.core.ToastUtil;

class FansSearch$FansSearchFragment$1
  extends EventCallback
{
  final FansSearch.FansSearchFragment fragment;

  FansSearch$FansSearchFragment$1(FansSearch.FansSearchFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @EventBus.Subscribe(value = 23)
  public void onDataResult(boolean success, int uid, String keyword, List<Hosts.FansInfo> list)
  {
    // ignore results of an outdated keyword
    if (keyword.equals(this.fragment.mSearchText))
    {
      if (success)
      {
        if ((list == null) || (list.isEmpty())) {
          this.fragment.setEmptyResId(R.string.fans_hint_search_empty);
        }
      }
      else
      {
        this.fragment.setEmptyResId(R.string.wrong_list);
      }
      // Search results come as one batch, so load-more is always off and each result replaces the
      // list.
      this.fragment.setIncreasable(false);
      this.fragment.updateItems(list, PullFragment.RefreshType.ReplaceAll);
    }
  }
  
  @EventBus.Subscribe(value = 17)
  public void onAllowComment(int result, int uid)
  {
    showToast(result == 0, result == 0 ? R.string.fans_operate_cancle_forbid_success : R.string.fans_operate_cancle_forbid_fail);
  }
  
  @EventBus.Subscribe(value = 18)
  public void onForbidComment(int result, int uid)
  {
    showToast(result == 0, result == 0 ? R.string.fans_operate_forbid_success : R.string.fans_operate_forbid_fail);
  }
  
  @EventBus.Subscribe(value = 19)
  public void onSetAdmin(int result, int uid)
  {
    showToast(result == 0, result == 0 ? R.string.fans_operate_setadmin_success : R.string.fans_operate_setadmin_fail);
  }
  
  @EventBus.Subscribe(value = 20)
  public void onCancelAdmin(int result, int uid)
  {
    showToast(result == 0, result == 0 ? R.string.fans_operate_cancle_setadmin_success : R.string.fans_operate_cancle_setadmin_fail);
  }
  
  /**
   * Only result 0 is success; refresh then reruns loadData with the current mSearchText.
   */
  private void showToast(boolean success, int resId)
  {
    ToastUtil.showResource(resId);
    if (success) {
      this.fragment.refresh();
    }
  }
}
