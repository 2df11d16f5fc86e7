/*
 * Delivers DataModel list results to a SortListFragment. A result is ignored unless the fragment
 * is resumed and the result type equals the fragment's type. It cancels the pending timeout,
 * records the page and fills the grid, replacing everything for page 0 and appending otherwise.
 */
package com.duowan.kiwipad.homepage.tab;

import com.duowan.biz.ui.PullFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;

import app.core.ModelCallback;
import app.core.EventBus;

class SortListDataCallback extends ModelCallback {

	@EventBus.Subscribe(value = 12)
	public void onDataResult(DataModel.DataResult<Model.Live> result) {
		if (!fragment.isResumed())
			return;
		if (fragment.getType().equals(result.type)) {
			fragment.mRefresh.cancel();
			if (result.success) {
				fragment.mLastPage = result.page;
				fragment.setEmptyResId(R.string.empty_list);
			} else {
				fragment.setEmptyResId(R.string.wrong_list);
				// On failure the page counter steps back. For example, a failed page 2 leaves
				// mLastPage at 1, and the next load-more requests page 2 again.
				if (result.page > 0)
					fragment.mLastPage = result.page - 1;
			}
			fragment.updateItems(result.items, result.page == 0 ? PullFragment.RefreshType.ReplaceAll : PullFragment.RefreshType.LoadMore);
			if (result.success)
				fragment.setIncreasable(result.hasMore);
		}
	}
	final SortListFragment fragment;
	SortListDataCallback(SortListFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
