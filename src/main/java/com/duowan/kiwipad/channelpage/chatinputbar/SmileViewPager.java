/*
 * Emoji picker that pages the keys from SmileCache into grids of 20 smiles plus a delete cell, 7
 * columns wide. All page grids are built once in init, and the pager adapter adds and removes
 * those same views. A DotMark follows the selected page. An item-click listener set from outside
 * is attached to every grid.
 */
package com.duowan.kiwipad.channelpage.chatinputbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.widget.DotMark;

import java.util.ArrayList;
import java.util.List;

import app.core.DensityUtil;
import android.support.v4.view.PagerAdapter;
import app.core.SmileCache;

public class SmileViewPager extends LinearLayout {
    /**
     * Sentinel keys for cells that are not smiles. getView compares DELETE_KEY by reference, so
     * only this constant instance is drawn as the delete cell.
     */
    public static final String DELETE_KEY = "delete_key";
    public static final String NONE_KEY = "none_key";
    /**
     * Converted from dp through the application context when each instance is built.
     */
    private final int SMILE_IMAGE_SIZE_LENGTH = DensityUtil.dip2px(KiwiApplication.gContext, 51);
    private final int SMILE_COLUMN_WIDTH = SMILE_IMAGE_SIZE_LENGTH;
    /**
     * Each page holds 20 keys plus a delete cell, for 21 cells, which is 3 rows of 7.
     */
    private final int PAGE_SMILE_COUNT = 20;
    private final int VERTICAL_SPACING = DensityUtil.dip2px(KiwiApplication.gContext, 10);

    private ViewPager mViewPager;
    private DotMark mDotView;
    private ArrayList<String> mSmileKeys;
    private ArrayList<View> mPageViews;

    public SmileViewPager(Context context) {
        super(context);
        init();
    }

    public SmileViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmileViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Works only on the grids built in init, and attaches the same listener to every page.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        for (int i = 0; i < mPageViews.size(); i++) {
            ((GridView) mPageViews.get(i)).setOnItemClickListener(listener);
        }
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.channelpage_chat_smilepager, this, true);
        mViewPager = (ViewPager) findViewById(R.id.guidePages);

        mSmileKeys = new ArrayList<String>(SmileCache.getSmileKeys(getContext()));
        // Rounds up. For example, 45 keys give 2 full pages plus 1 partial page, so 3 pages; 0
        // keys give no pages and no grids.
        int pageCount = mSmileKeys.size() / PAGE_SMILE_COUNT + (mSmileKeys.size() % PAGE_SMILE_COUNT > 0 ? 1 : 0);
        mPageViews = new ArrayList<View>(pageCount);
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(getContext());
            // The end index is clipped to the key count. For example, with 45 keys, page 2 covers
            // keys 40 to 45.
            gridView.setAdapter(createPageAdapter(i * PAGE_SMILE_COUNT, Math.min((i + 1) * PAGE_SMILE_COUNT, mSmileKeys.size())));
            gridView.setNumColumns(7);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setColumnWidth(SMILE_COLUMN_WIDTH);
            gridView.setVerticalSpacing(VERTICAL_SPACING);
            gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(R.color.transparent);
            gridView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            mPageViews.add(gridView);
        }

        mDotView = (DotMark) findViewById(R.id.dotView);
        mDotView.setDotCount(pageCount);
        mViewPager.setAdapter(new SmilePagerAdapter());
        mViewPager.setOnPageChangeListener(new PageChangeListener());

    }

    /**
     * Copies the sublist so the padding added below does not change mSmileKeys.
     */
    private SmileAdapter createPageAdapter(int start, int end) {
        List<String> pageSmileKeys = new ArrayList<String>(mSmileKeys.subList(start, end));
        int curSmileCount = end - start;
        if (PAGE_SMILE_COUNT == curSmileCount) {
            pageSmileKeys.add(DELETE_KEY);
        }
        // A short page is padded to 20 and then given its delete cell. For example, 5 keys get 15
        // NONE_KEY cells and one DELETE_KEY, for 21 cells.
        if (PAGE_SMILE_COUNT > curSmileCount) {
            int patchNoneCount = PAGE_SMILE_COUNT - curSmileCount;
            for (int j = 0; j < patchNoneCount; j++) {
                pageSmileKeys.add(NONE_KEY);
            }
            pageSmileKeys.add(DELETE_KEY);
        }
        return new SmileAdapter(pageSmileKeys);
    }


    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            mDotView.setCurrentIndex(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * Serves the prebuilt page views. instantiateItem returns the view itself as the key, so
     * isViewFromObject checks identity.
     */
    class SmilePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            ((ViewPager) container).removeView(mPageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mPageViews.get(position));
            return mPageViews.get(position);
        }

        /**
         * Returns null, so no adapter state is saved.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    class SmileAdapter extends BaseAdapter {
        private ArrayList<String> smileKeys = new ArrayList<String>();

        @Override
        public Object getItem(int i) {
            return getSmileKey(i);
        }

        /**
         * Copies the given keys into its own list.
         */
        public SmileAdapter(List<String> pageSmileKeys) {
            smileKeys.addAll(pageSmileKeys);
        }

        @Override
        public int getCount() {
            return smileKeys.size();
        }

        public String getSmileKey(int i) {
            return smileKeys.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            String key = smileKeys.get(position);
            // Reuses the recycled cell when one is passed; every cell this adapter builds is an
            // ImageView.
            ImageView imageView = (ImageView) view;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(SMILE_IMAGE_SIZE_LENGTH,
                        SMILE_IMAGE_SIZE_LENGTH));
            }
            // Reference equality holds only because createPageAdapter appends this same constant.
            if (DELETE_KEY == key) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.state_view_simle_item);
            } else {
                // When loadSmile returns null the cell is returned with its image and background
                // cleared.
                Bitmap bitmap = SmileCache.loadSmile(getContext(), key);
                if (bitmap == null) {
                    imageView.setImageDrawable(null);
                    imageView.setBackgroundResource(0);
                    return imageView;
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(bitmap);
            }

            // The background is set for the delete cell and for loaded smiles only; cells whose
            // bitmap is missing returned earlier with it cleared.
            imageView.setBackgroundResource(R.drawable.state_view_simle_item_background);
            return imageView;
        }
    }
}
