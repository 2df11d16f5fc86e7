/*
 * Builds a four-page swipe-through guide, with one page per background drawable and one indicator
 * dot per page. setupPages inflates the pages, hides the button on every page but the last, and
 * adds the dots with the first one selected. onCreate must run setupPages before the adapter is
 * created, because GuideAdapter serves the same list that setupPages fills. The static accessors
 * exist because the fields are private: they let the external page, click and animation listeners
 * reach the dot container, slide a page out, and read or set the finish flag.
 */
package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.ActivityLayout;
import app.core.GuidanceAnimationListener;
import app.core.GuidanceClickListener;
import app.core.GuidancePageListener;
import app.core.LazyView;
import android.support.v4.view.PagerAdapter;

/**
* 引导页
*/
@ActivityLayout(R.layout.guidance)
public class Guidance extends BaseActivity {

    /**
     * Prebuilt page views in drawable order; the index in this list is the pager position used by
     * GuideAdapter.
     */
    private List<View> mViewList;
    /**
     * Finish flag; only setFinish writes it and only isFinish reads it.
     */
    private boolean mIsFinish = false;

    private LazyView<ViewPager> mGuideViewPager;
    private LazyView<LinearLayout> mGuideDots;

    // 供引导页的监听器访问
    public static LazyView guideDots(Guidance guidance) {
        return guidance.mGuideDots;
    }

    public static void slideOut(Guidance guidance, View view) {
        guidance.slideOutView(view);
    }

    /**
     * Stores the flag and returns that same value, so a caller can set it and test it in one
     * expression.
     */
    public static boolean setFinish(Guidance guidance, boolean isFinish) {
        guidance.mIsFinish = isFinish;
        return isFinish;
    }

    public static boolean isFinish(Guidance guidance) {
        return guidance.mIsFinish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPages();
        // The adapter keeps a reference to mViewList, so setupPages must already have filled the
        // list.
        mGuideViewPager.getView().setAdapter(new GuideAdapter(mViewList));
        mGuideViewPager.getView().setOnPageChangeListener(new GuidancePageListener(this));
    }
    //设置引导页布局
    private void setupPages() {
        mViewList = new ArrayList<View>();
        int[] res = {R.drawable.background_guidance_0, R.drawable.background_guidance_1, R.drawable.background_guidance_2,
                R.drawable.background_guidance_3};

        for (int i = 0; i < res.length; i++) {

            View item = createPageView(res[i]);
            ImageButton btn = (ImageButton) item.findViewById(R.id.guide_btn);
            btn.setVisibility(View.GONE);
            //最后一个需要设置按钮位置同时设置点击事件
            if (res.length - 1 == i) {
                btn.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn.getLayoutParams();
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                // The bottom margin is the screen height divided by 2.6, truncated to an int. For
                // example, 1280 px gives 492 px (1280 / 2.6 = 492.3).
                lp.setMargins(0, 0, 0, (int) (metric.heightPixels / 2.6));
                btn.setOnClickListener(new GuidanceClickListener(this));
            }
            mViewList.add(item);
        }
        // One dot per page, so the dot count always matches the page count.
        addDots(res.length);
    }
    /*
    * 将页面向右滑出的动画
     */
    private void slideOutView(View pageView) {
        ViewPropertyAnimator animator = pageView.animate();
        View parent = (View) pageView.getParent();
        // Animates x to the parent's width over 1000 ms, moving the page right until its left edge
        // reaches the parent's right edge. GuidanceAnimationListener is attached to this
        // animation.
        animator.x(parent.getWidth()).setDuration(1000).setListener(new GuidanceAnimationListener(this)).start();
    }

    private void addDots(int cnt) {
        for (int i = 0; i < cnt; i++) {
            LinearLayout dots = mGuideDots.getView();
            dots.addView(createDotView());
        }
        mGuideDots.getView().getChildAt(0).setSelected(true);
    }
    private View createDotView() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflated without a parent, so the dot gets its layout params from addView on the
        // container.
        return inflater.inflate(R.layout.guidance_dot, null);
    }

    private View createPageView(int bg) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View inView = inflater.inflate(R.layout.guidance_item, null);
        ((ImageView) inView.findViewById(R.id.guide_image)).setImageResource(bg);
        return inView;
    }

    /**
     * Serves a fixed list of prebuilt views. instantiateItem attaches the view for a position and
     * returns that view as its key, so isViewFromObject is a plain identity test, and destroyItem
     * detaches the view by position.
     */
    class GuideAdapter extends PagerAdapter {

        private List<View> views;

        public GuideAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }
}
