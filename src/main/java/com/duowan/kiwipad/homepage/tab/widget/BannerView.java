/*
 * Shows a list of banner image paths as a horizontally paged, endlessly looping carousel with page
 * dots and optional timed auto-advance. init builds one ImageView per path and hands them to a
 * pager adapter whose page count is effectively unbounded, and wrapIndex folds any pager position
 * back to a real banner index. Auto-play posts AutoScrollTask runnables that advance the pager and
 * re-post themselves. mAutoRun points at the newest task so that startAuto and stopAuto can cancel
 * it. Static accessors expose private state and the index wrapping to code outside the instance.
 */
package com.duowan.kiwipad.homepage.tab.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.widget.DotsView;

import java.util.ArrayList;
import java.util.List;

import app.core.BannerImageClickListener;
import app.core.BannerPageChangeListener;
import app.core.HomeViewBinder;
import android.support.v4.view.PagerAdapter;

public class BannerView extends RelativeLayout {

    /**
     * Found in initViews, so every constructor calls initViews before anything else can use the
     * pager.
     */
    private ViewPager mBannerViewPager;
    private DotsView mDots;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Paths last accepted by init. It is null until the first non-empty call and is compared
     * against on later calls to skip rebuilding.
     */
    private List<String> mPaths;
    private boolean mIsAuto = false;
    /**
     * Latest scheduled auto-scroll task, or null before the first startAuto. Each run replaces it,
     * so cancellation reaches whichever task is pending.
     */
    private AutoScrollTask mAutoRun = null;

    /**
     * Maps a raw pager position to a banner index, e.g. position 7 with 3 banners gives 1.
     */
    public static int getWrappedPosition(BannerView instance, int index, int realCount) {
        return instance.wrapIndex(index, realCount);
    }

    public static OnItemClickListener getOnItemClickListener(BannerView instance) {
        return instance.mOnItemClickListener;
    }

    public static List getPaths(BannerView instance) {
        return instance.mPaths;
    }

    public static boolean isAutoPlaying(BannerView instance) {
        return instance.mIsAuto;
    }

    public static DotsView getDots(BannerView instance) {
        return instance.mDots;
    }

    /**
     * Adapter over the prebuilt banner views. Pager positions are wrapped modulo the view count,
     * so the same few views are reused at every position.
     */
    class BannerPagerAdapter extends PagerAdapter {
        private List<View> views;

        public BannerPagerAdapter(List<View> views) {
            this.views = views;
        }

        // A single banner does not loop; several banners scroll endlessly.
        @Override
        public int getCount() {
            if (views.size() != 1) {
                return Integer.MAX_VALUE;
            } else {
                return 1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, because instantiateItem returns the view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // Reduces the unbounded position to an index into views, e.g. 30001 with 3 views gives
            // 1.
            int wrappedPosition = BannerView.getWrappedPosition(BannerView.this, pos, views.size());
            View view = views.get(wrappedPosition);
            // The same view can be asked for at several positions and destroyItem leaves it
            // attached, so it is detached from its current parent first; addView throws for a
            // child that already has a parent.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup vp = (ViewGroup) parent;
                vp.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    class AutoScrollTask implements Runnable {

        private static final int DELAY_MILLIS = 4000;
        /**
         * Set by cancel. Pending posts are not removed from the Handler, so a cancelled task still
         * runs once, but it does nothing and posts no successor.
         */
        private boolean cancelled = false;

        private AutoScrollTask() {
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (!cancelled) {
                int item = mBannerViewPager.getCurrentItem() + 1;
                mBannerViewPager.setCurrentItem(item);
                // Chains the next step and records it in mAutoRun, so a later cancel stops this
                // chain.
                mAutoRun = new AutoScrollTask();
                // new Handler() binds to the Looper of the thread running this task.
                new Handler().postDelayed(mAutoRun, DELAY_MILLIS);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BannerView(Context context) {
        super(context);
        initViews(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Cancels any running chain first so that two chains never advance the pager at once, then
     * schedules the first step after 4000 ms.
     */
    public void startAuto() {
        if (mAutoRun != null) {
            mAutoRun.cancel();
        }
        mAutoRun = new AutoScrollTask();
        new Handler().postDelayed(mAutoRun, 4000);
        mIsAuto = true;
    }

    public void stopAuto() {
        if (mAutoRun != null) {
            mAutoRun.cancel();
        }
        mIsAuto = false;
    }

    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.homepage_hot_live_banner, this);
        mBannerViewPager = (ViewPager) root.findViewById(R.id.banner_view_pager);
        mDots = (DotsView) root.findViewById(R.id.dots);
    }

    public void init(List<String> banners) {
        // Null or empty input leaves the current banners, dots and pages untouched, which also
        // keeps the adapter from ever receiving an empty list.
        if (banners == null || banners.isEmpty()) {
            return;
        }
        // Skip rebuilding when the same set of banners is passed again.
        if (mPaths != null && mPaths.size() == banners.size()) {
            // The check is by size and containment only: each old path must appear somewhere in
            // the new list, and order is ignored.
            boolean same = true;
            for (String path : mPaths) {
                if (!banners.contains(path)) {
                    same = false;
                }
            }
            if (same) {
                return;
            }
        }
        mPaths = banners;
        // Dots are reset to the first banner to match the starting page chosen in setupPages.
        updateDots();
        setupPages();
    }

    private void setupPages() {
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < mPaths.size(); i++) {
            String path = mPaths.get(i);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            HomeViewBinder.loadBanner(image, path);
            // Each image's click listener gets this view and its real index i, not a pager
            // position.
            image.setOnClickListener(new BannerImageClickListener(this, i));

            views.add(image);
        }
        mBannerViewPager.setAdapter(new BannerPagerAdapter(views));
        mBannerViewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        // The pager starts far from zero so the user can also scroll left. The start is a multiple
        // of the count so that it wraps to banner 0, e.g. 3 banners start at item 30000, and 30000
        // % 3 = 0.
        mBannerViewPager.setCurrentItem(mPaths.size() * 10000);
    }

    private void updateDots() {
        mDots.setCount(mPaths.size());
        mDots.dotSelect(0);
    }

    /**
     * Gives a remainder in 0..count-1 even for a negative index, e.g. -1 with count 3: -1 % 3 is
     * -1, plus 3 gives 2. count must be non-zero.
     */
    private int wrapIndex(int index, int count) {
        int i = index % count;
        if (i < 0) {
            i += count;
        }
        return i;
    }
}
