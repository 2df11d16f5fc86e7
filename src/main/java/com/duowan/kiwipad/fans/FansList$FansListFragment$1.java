/*
 * Receives fan-list results and the outcomes of admin and comment-permission operations from the
 * model's event bus, and applies them to the fan list fragment. A page result sets paging and the
 * empty-state text, inserts the fragment's two sentinel header items on page one, then replaces or
 * extends the list. Each operation result shows a toast and, on success, reloads the list.
 */
package com.duowan.kiwipad.fans;

import com.duowan.biz.fans.api.Hosts;
import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.R;

import java.util.ArrayList;

import app.core.EventBus;
import app.core.EventCallback;
import app.core.ToastUtil;

class FansList$FansListFragment$1
  extends EventCallback
{
  final FansList.FansListFragment fragment;

  FansList$FansListFragment$1(FansList.FansListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @EventBus.Subscribe(value = 9)
  public void onDataResult(boolean success, int uid, int page, boolean increasable, ArrayList<Hosts.FansInfo> list)
  {
    // A null list becomes empty, so the header loops and updateItems always receive a list.
    if (list == null) {
      list = new ArrayList<Hosts.FansInfo>();
    }
    if (success)
    {
      this.fragment.setIncreasable(increasable);
      if (list.isEmpty()) {
        this.fragment.setEmptyResId(R.string.fans_list_empty);
      }
    }
    else
    {
      this.fragment.setEmptyResId(R.string.wrong_list);
      // Undoes the increment made in loadData, so the next load-more asks for the same page again:
      // a failed request for page 3 leaves mLastPage at 2, and the next load-more retries page 3.
      this.fragment.mLastPage -= 1;
    }
    // add devider
    for (int i = 0; page == 1 && i < list.size(); i++)
    {
      if (list.get(i).isAdmin())
      {
        list.add(i, this.fragment.mAdmin);
        break;
      }
    }
    for (int i = 0; page == 1 && i < list.size(); i++)
    {
      // mAdmin is skipped by reference, so the fans header is not placed in front of the admin
      // header.
      if ((list.get(i) != this.fragment.mAdmin) && (!list.get(i).isAdmin()))
      {
        list.add(i, this.fragment.mFans);
        break;
      }
    }
    this.fragment.updateItems(list, page == 1 ? PullFragment.RefreshType.ReplaceAll : PullFragment.RefreshType.LoadMore);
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
   * Only result 0 counts as success, and only then is the list refreshed so its rows reload from
   * the model.
   */
  private void showToast(boolean success, int resId)
  {
    ToastUtil.showResource(resId);
    if (success) {
      this.fragment.refresh();
    }
  }
}
