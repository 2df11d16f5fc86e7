/*
 * Portrait version of LiveList that keeps the data, click and refresh logic and changes only the
 * styling. It sets a portrait background and divider on the list. It also restyles each row's text
 * colors, count icon and background before binding. Both text colors are read once from the
 * application context when the class loads.
 */
package com.duowan.kiwipad.channelpage.supernatant.livelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.Model;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.core.HomeViewBinder;
import app.core.FragmentLayout;

@FragmentLayout(layout = R.layout.channelpage_live_list_pull_refresh)
public class LiveListPortrait extends LiveList {

    /**
     * Resolved when the class is loaded, so KiwiApplication.gContext must already be set before
     * LiveListPortrait is first used.
     */
    private static final int NAME_COLOR = KiwiApplication.gContext.getResources().getColor(R.color.channel_text_black_base);
    private static final int COUNT_COLOR = KiwiApplication.gContext.getResources().getColor(R.color.channel_text_live_list_portrait_gray);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Styling runs after the superclass returns the view, because it looks up pull_view inside
        // it.
        setupListView(view);
        return view;
    }

    @Override
    protected int[] getLayoutIds() {
        return new int[]{R.layout.channelpage_live_list_item};
    }

    @Override
    public void bindView(View v, final Model.Live live) {
        if (v == null || live == null)
            return;
        // Restyles the row before binding, so every row starts from portrait colors and icon
        // whatever state it arrived in.
        bindItemViews(v);
        HomeViewBinder.bindLiveLooker(v, live);
        // Goes through getClickedItemId because the highlighted id is private in LiveList.
        if (live.subSid == getClickedItemId()) {
            v.setBackgroundResource(R.drawable.background_live_list_item_portrait_selected);
        } else {
            v.setBackgroundResource(R.drawable.background_live_list_item_portrait);
        }

    }

    private void setupListView(View view) {
        view.setBackgroundColor(getResources().getColor(R.color.channel_background_live_list_portrait));

        // Assumes pull_view is a PullToRefreshListView; dividers are set on the inner ListView
        // that getRefreshableView returns.
        PullToRefreshListView pullListView = (PullToRefreshListView) view.findViewById(R.id.pull_view);
        ListView listView = pullListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.divider_channel_portrait));
        // Header and footer dividers are turned off, so the portrait divider appears only between
        // rows.
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
    }

    private void bindItemViews(View view){
        TextView name = (TextView) view.findViewById(R.id.live_name);
        TextView count = (TextView) view.findViewById(R.id.live_count);
        ImageView icon = (ImageView) view.findViewById(R.id.live_count_icon);
        // This background is a default; bindView then sets the selected or plain portrait
        // background after this call.
        view.setBackgroundResource(R.drawable.background_live_list_item_portrait);
        name.setTextColor(NAME_COLOR);
        count.setTextColor(COUNT_COLOR);
        icon.setImageResource(R.drawable.icon_user_count_portrait_other);
    }

}
