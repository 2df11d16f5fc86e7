/*
 * Pager adapter whose pages are the BetView objects themselves. Each view serves as both the page
 * and its key, so instantiateItem, isViewFromObject and getItemPosition all work on the same list,
 * and every change to the list notifies the pager.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.PagerAdapter;

import com.duowan.kiwipad.channelpage.supernatant.gambling.BetView;

import java.util.ArrayList;
import java.util.List;

public class BetViewPagerAdapter extends PagerAdapter {

    public List<BetView> betViews = new ArrayList<BetView>();

    public BetView getBetView(int index) {
        // Returns null for an index at or past the end instead of throwing.
        return betViews.size() <= index ? null : betViews.get(index);
    }

    public void addBetView(BetView view) {
        betViews.add(view);
        notifyDataSetChanged();
    }

    public void clearBetViews() {
        betViews.clear();
        notifyDataSetChanged();
    }

    public void removeBetView(int gamblingId) {
        // Only the first view with a matching gambling id is removed. Breaking right after remove
        // keeps the for-each iterator from moving on over the changed list.
        for (BetView view : betViews) {
            if (view.getGamblingId() == gamblingId) {
                betViews.remove(view);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * @description: 游戏选择全部取消
     **/
    public void clearAllSelections() {
        for (BetView view : betViews) {
            view.clearSelectedVs();
        }
    }

    public boolean isEmpty() {
        return getCount() <= 0;
    }

    @Override
    public int getCount() {
        return betViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, which makes the pager destroy the page. A view still
        // in the list moves to its current index.
        int index = betViews.indexOf(object);
        if (-1 == index) {
            // the view is no longer in the adapter
            return -2;
        } else {
            return index;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((BetView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(betViews.get(position));
        return betViews.get(position);
    }

}
