/*
 * A two-button tab strip that inflates its own layout, starts with the left button selected, and
 * is tied to a ViewPager only once setViewPager is called. At that point both buttons get click
 * listeners and the pager gets a page-change listener, each built with this tab. Those listener
 * classes reach the buttons, the pager and the page-selected callback through the static getters.
 * Until setViewPager runs, no clicks or page changes are wired.
 */
package com.duowan.kiwipad.fans.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.duowan.kiwipad.R;

import app.core.FansTabFirstClickListener;
import app.core.FansTabPageChangeListener;
import app.core.FansTabSecondClickListener;

public class FansTab extends LinearLayout{

    public static interface OnPageSelectedListener {
        public void onPageSelected(int index);
    }

    private Button mLeft;
    private Button mRight;
    private ViewPager mViewPager;
    /**
     * Stays null until setOnPageSelectedListener is called, so anything read through
     * getOnPageSelectedListener may be null.
     */
    private OnPageSelectedListener mOnPageSelectedListener = null;


    /**
     * Static accessors give the listener classes, which hold only a FansTab, access to the private
     * views and callback.
     */
    public static Button getLeft(FansTab tab) {
        return tab.mLeft;
    }

    public static Button getRight(FansTab tab) {
        return tab.mRight;
    }

    public static ViewPager getViewPager(FansTab tab) {
        return tab.mViewPager;
    }

    public static OnPageSelectedListener getOnPageSelectedListener(FansTab tab) {
        return tab.mOnPageSelectedListener;
    }

    public FansTab(Context context) {
        super(context);
        initView(context);
    }

    public FansTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FansTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        this.mOnPageSelectedListener = onPageSelectedListener;
    }

    /**
     * The pager must not be null, because bindListeners calls setOnPageChangeListener on it right
     * away. Each call replaces the listeners on both buttons and on the new pager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        bindListeners();
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.fans_tab, this, true);
        this.mLeft = (Button) findViewById(R.id.tabs_left);
        this.mRight = (Button) findViewById(R.id.tabs_right);
        // The left button is marked selected at construction, so the first tab looks active before
        // any click or page change.
        this.mLeft.setSelected(true);
    }

    private void bindListeners() {
        this.mLeft.setOnClickListener(new FansTabFirstClickListener(this));
        this.mRight.setOnClickListener(new FansTabSecondClickListener(this));
        this.mViewPager.setOnPageChangeListener(new FansTabPageChangeListener(this));
    }

}
