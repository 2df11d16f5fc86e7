package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;

import com.duowan.kiwipad.homepage.tab.SortListFragment;
import com.duowan.kiwipad.ui.BaseActivity;

/**
 * Lives of one game, opened from a game tile or a game:// link. Hosts a SortListFragment over the
 * whole content area; the intent extras (title, type, weight) become its arguments unchanged.
 */
public class SortList extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(SortListFragment.TITLE);
        if (title != null) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            SortListFragment fragment = new SortListFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
