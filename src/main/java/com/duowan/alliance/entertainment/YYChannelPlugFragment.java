/*
 * Fragment that shows a tab strip over a ViewPager, with one page per ChannelEntry in
 * LiveConstants.CATEGORY_LIST. Each page is a YYChannelSubPageLiveFragment built from the entry's
 * id, and each tab title is the entry's name. Page changes go to a ChannelPageChangeListener and
 * clicks on the edit image go to a MoreChannelClickListener, both holding this fragment. A
 * 1001/1001 activity result with data replaces the host activity's intent.
 */
package com.duowan.alliance.entertainment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.duowan.kiwipad.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AppLog;
import app.core.BaseFragmentPagerAdapter;
import app.core.ChannelEntry;
import app.core.ChannelPageChangeListener;
import app.core.LiveConstants;
import app.core.MoreChannelClickListener;

public class YYChannelPlugFragment extends Fragment {
	private View rootView;
    private PagerSlidingTabStrip contentTabs;
    private ViewPager contentPager;
    private ChannelPagerAdapter contentPagerAdapter;
	private ImageView edit_img;
    private ViewPager.OnPageChangeListener onPageChangeListener = new ChannelPageChangeListener(this);

    public static YYChannelPlugFragment newInstance() {
        YYChannelPlugFragment multiFragment = new YYChannelPlugFragment();
        return multiFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.yychannel_fragment_yychannelplug_layout, container, false);
        contentTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.content_tabs);
        contentPager = (ViewPager) rootView.findViewById(R.id.content_pager);
		edit_img = (ImageView) rootView.findViewById(R.id.edit_img);

        // Nested pages use the child fragment manager, which exists from API 17; older releases
        // fall back to the activity's manager.
        contentPagerAdapter = new ChannelPagerAdapter(Build.VERSION.SDK_INT >= 17 ? getChildFragmentManager()
                : getFragmentManager(), LiveConstants.CATEGORY_LIST);
        contentPager.setAdapter(contentPagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching among nearby
        // tabs does not recreate their fragments.
        contentPager.setOffscreenPageLimit(4);
        contentTabs.setViewPager(contentPager);
        // The listener goes on the strip rather than the pager. setViewPager has already made the
        // strip the pager's page-change listener, and the strip forwards the events, so this call
        // must follow it.
        contentTabs.setOnPageChangeListener(onPageChangeListener);
        contentPager.setCurrentItem(0);
		
		edit_img.setOnClickListener(new MoreChannelClickListener(this));
        return rootView;
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		if (requestCode == 1001 && resultCode == 1001) {
			if (data != null) {
				AppLog.debug("onActivityResult", " requestCode = " + requestCode + " resultCode = " + resultCode);
				// Stores the returned data as the host activity's intent, where later getIntent()
				// calls on that activity see it.
				getActivity().setIntent(data);
			}
		}
	}

    /**
     * Holds its own copy of the channel list, so changes to the caller's list do not reach the
     * pages until updateItems is called.
     */
    class ChannelPagerAdapter extends BaseFragmentPagerAdapter {
        private List<ChannelEntry> items = new ArrayList<ChannelEntry>();

        public ChannelPagerAdapter(FragmentManager fm, List<ChannelEntry> itemArray) {
            super(fm);
            if (null != items) {
                items.addAll(itemArray);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return YYChannelSubPageLiveFragment.getInstance(items.get(position).id);
        }

        @Override
        public int getCount() {
            // An empty list yields 0, so the pager shows no pages and getItem is not reached.
            return (null != items && items.size() > 0) ? items.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With no items the title is an empty string.
            return (null != items && items.size() > 0) ? items.get(position).name : "";
        }

        /**
         * A null or empty list keeps the current items, but notifyDataSetChanged runs either way.
         */
        public void updateItems(List<ChannelEntry> items) {
            if ((null != items) && (items.size() > 0)) {
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

}
