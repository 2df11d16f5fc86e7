package com.duowan.kiwipad.channelpage.supernatant.propsbar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.biz.yyprotocol.game.GameEnumConstant.GameItemType;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.widget.DotMark;

import java.util.HashMap;
import java.util.Map;

import app.core.AppConfig3;
import app.core.DensityUtil;
import app.core.DynamicActivityState;
import app.core.Logger4;
import android.support.v4.view.PagerAdapter;
import app.core.PropsViewPagerChangeListener;
import app.core.PropCache;
import app.core.PropsViewPagerItemClickListener;

/**
 * Container for the props grid: a ViewPager whose pages are pre-built GridViews of up to
 * PAGE_PROPS_COUNT props, a DotMark page indicator and a price label.
 */
public class PropsViewPager 
    extends RelativeLayout 
{
    public interface PropsSelectedListener {
        void onPropsSelected(GameItemType type);
    }
    
    /**
     * These static accessors let listener classes such as PropsViewPagerChangeListener and
     * PropsViewPagerItemClickListener reach private members of a given pager.
     */
    public static DotMark getDotMark(PropsViewPager pager){ return pager.mDotMark;}
    public static void selectItem(PropsViewPager pager,long pageId, int itemIndex){ pager.applySelection(pageId,itemIndex);}
    
    /**
     * Adapter for one page; pageIndex fixes which slice of PropCache it shows, and propCounts
     * holds this page's own copy of the owned counts.
     */
    class PropsAdapter
        extends BaseAdapter
    {
        public PropsAdapter(int pageIndex)
        {
            this.pageIndex = pageIndex;
        }
        
        public void setSelectedIndex(int selectedIndex)
        {
            if(selectedIndex != this.selectedIndex)
            {
                this.selectedIndex = selectedIndex;
                notifyDataSetChanged();
            }// end of if(selectedIndex != this.selectedIndex)
        }// end of setSelectedIndex(int selectedIndex)
        
        public void clearSelectedIndex()
        {
            if( -1 != selectedIndex )
            {
                selectedIndex = -1;
                notifyDataSetChanged();
            }// end of if( -1 != selectedIndex )
        }// end of clearSelectedIndex()
        
        /**
         * The first call copies the whole map. Later calls only update types already in
         * propCounts, so new types are ignored and absent types keep their old count. Redraws
         * happen only when a value actually changes.
         */
        public void updateCounts(HashMap<GameItemType, Integer> propsCount)
        {
            if( propCounts.isEmpty() )
            {
                propCounts.putAll(propsCount);
                this.notifyDataSetChanged();
                Logger4.debug("PropsViewPager", "empty mPropCount view index " + pageIndex + " new propsCount " + propsCount);
                return ;
            }// end of if( propCounts.isEmpty() )
            
            boolean needUpdate = false;
            for( Map.Entry<GameItemType, Integer> entry : propCounts.entrySet() )
            {
                final Integer count = propsCount.get(entry.getKey());
                if( null != count && count.intValue() != entry.getValue().intValue() )
                {
                    entry.setValue(count);
                    needUpdate = true;
                }// end of if( null != count )
            }// end of for( Map.Entry<GameItemType, Integer> entry : propCounts.entrySet() )
            
            Logger4.debug("PropsViewPager", "view index " + pageIndex + " new propsCount " + propsCount + " need update " + needUpdate);
            if( needUpdate )
            {
                this.notifyDataSetChanged();
            }// end of if( needUpdate )
            
        }// end of updateCounts(HashMap<GameItemType, Integer> propsCount)
        
        // 将页面内索引转换为道具列表的索引值
        public int toPropIndex(int viewIndex)
        {
            // 存在预留位置时,跳过第一项
            if( !DynamicActivityState.isTaskOpen.getValue() && hasReservedSlot() )
                viewIndex ++;
            
            // Steps: skip the reserved slot first, then add the page offset. Example with a
            // reserved slot: page 1, position 2 gives 2 + 1 + 6 = 9; without it, 8.
            if( 0 == pageIndex )
            {
                if( viewIndex >= 1 )
                    viewIndex += pageIndex * PAGE_PROPS_COUNT;
            }// end of if( 0 == pageIndex )
            else
            {
                viewIndex += pageIndex * PAGE_PROPS_COUNT;
            }// end of else of if( 0 == pageIndex )
            
            return viewIndex;
        }// end of toPropIndex(int viewIndex)
        
        /** 
         * How many items are in the data set represented by this Adapter.
         * @see BaseAdapter#getCount()
         * @return 1 ~ 6 
         */
        @Override
        public int getCount()
        {
            // PropCache and the reserved-slot state are read on every call, so the last page's
            // size follows their current values.
            int propsCount = PropCache.getCount();
            // 存在预留位置时,道具总数减一
            if( !DynamicActivityState.isTaskOpen.getValue() && hasReservedSlot() )
                propsCount --;
            // Every page but the last is full. Example: 14 props with a reserved slot gives 13, so
            // pages 0 and 1 hold 6 each and the last holds 13 - 12 = 1.
            return mPageItemViews.length -1 > pageIndex ? PAGE_PROPS_COUNT : 
                propsCount - pageIndex * PAGE_PROPS_COUNT;
        }// end of getCount()

        /** 
         * Get the data item associated with the specified position in the data set.
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position)
        {
            return null;
        }//end of getItem(int position)

        /** 
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position)
        {
            // Every position on a page reports the same id, the page index.
            return pageIndex;
        }//end of getItemId(int position)

        @Override
        public View getView(int position, 
                View convertView, ViewGroup parent)
        {
            // A recycled view gets its background reset from selectedIndex. A newly built view
            // always starts unselected.
            PropsItem item = null;
            if( null != convertView )
            {
                item = (PropsItem)convertView;
                final int bgResId = 
                    position == selectedIndex && -1 != selectedIndex ?
                        R.drawable.background_props_item_selected : R.drawable.background_props_item_unselected;
                item.setBackgroundResource(bgResId);
                
                PropCache.PropInfo propInfo = PropCache.getItem(toPropIndex(position));
                if( null != propInfo )
                {
                    item.bindProps(propInfo);
                    Integer itemCount = propCounts.get(propInfo.itemType);
                    // A type with no known count is stored as 0, so a later updateCounts call can
                    // change it.
                    if( null == itemCount )
                    {
                        propCounts.put(propInfo.itemType, 0);
                        itemCount = 0;
                    }// end of if( null == itemCount )
                    item.setCount(itemCount.intValue());
                    Logger4.debug("PropsViewPager","convert props, item count " + itemCount);
                }// end of if( null != propInfo )
            }// end of if( null != convertView )
            else
            {
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                PropCache.PropInfo propInfo = PropCache.getItem(toPropIndex(position));
                item = new PropsItem(getContext(), param, propInfo);
                item.setBackgroundResource(R.drawable.background_props_item_unselected);
                // propInfo may be null here; the NullPointerException from propInfo.itemType is
                // caught and logged, and the item is returned without a count.
                try
                {
                    Integer itemCount = propCounts.get(propInfo.itemType);
                    if( null == itemCount )
                    {
                        propCounts.put(propInfo.itemType, 0);
                        itemCount = 0;
                    }// end of if( null == itemCount )
                    item.setCount(itemCount.intValue());
                    Logger4.debug("PropsViewPager","props, item count " + itemCount);
                }// end of try
                catch( NullPointerException e )
                {
                    Logger4.error("PropsViewPager", "props, item count must not be null");
                }// end of catch( NullPointerException e )
            }// end of else of if( null != convertView )
            
            
            return item;
        }
        
        private int pageIndex = -1;
        private int selectedIndex = -1;
        private HashMap<GameItemType, Integer> propCounts = new HashMap<GameItemType, Integer>();
    }// end of class PropsAdapter extends BaseAdapter
    
    class PagesAdapter 
        extends PagerAdapter 
    {
        /**
         * There is one fixed page per entry of mPageItemViews, built in initView.
         */
        private PagesAdapter() {}
        
        /** 
         * Return the number of views available.
         * @see android.support.v4.view.PagerAdapter#getCount()
         */
        @Override
        public int getCount()
        {
            return mPageItemViews.length;
        }// end of getCount()

        /** 
         * Determines whether a page View is associated with a specific key object
         * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
         */
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // suffices.
            return view == object;
        }// end of isViewFromObject(View view, Object object)
        
        @Override
        public int getItemPosition(Object object) 
        {
            return super.getItemPosition(object);
        }// end of getItemPosition(Object object)
        
        /** 
         * Remove a page for the given position.
         * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mPageItemViews[position]);
        }// end of destroyItem(ViewGroup container, int position, Object object)
        
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Pages are not rebuilt. The same GridView is attached again each time it comes into
            // range.
            container.addView(mPageItemViews[position]);
            return mPageItemViews[position];
        }//end of instantiateItem(ViewGroup container, int position)
        
    }// end of class PagesAdapter extends PagerAdapter 
    
    /**
     * One grid cell: icon, count badge over the icon's top-right corner, and title below.
     */
    class PropsItem
        extends RelativeLayout
    {
        public PropsItem(Context context, ViewGroup.LayoutParams param,
                PropCache.PropInfo propInfo) 
        {
            super(context);
            initLayout(context, param, propInfo);
        }//end OF PropsItem(Context context, ViewGroup.LayoutParams param, PropInfo propInfo)
        
        public void bindProps(PropCache.PropInfo propInfo)
        {
            // A null propInfo leaves the current icon and title unchanged.
            if( null != propInfo )
            {
                if( null == this.iconView )
                {
                    addIconView(getContext(), propInfo.iconResId);
                    addCountView(getContext());
                    addTitleView(getContext(), propInfo.name);
                    return;
                }// end of if( null == this.iconView )
                this.iconView.setImageResource(propInfo.iconResId);
                this.titleView.setText(propInfo.name);
            }// end of if( null != propInfo )
        }// end of bindProps(PropInfo propInfo)
        
        public void setCount(int count)
        {
            // 0 hides the badge, 1 to 99 show the number, above 99 shows "N". Negative values are
            // shown as numbers.
            if( 0 == count )
            {
                this.countView.setVisibility(View.INVISIBLE);
            }// end of if( 0 == count )
            else
            {
                if( 99 < count )
                {
                    this.countView.setText("N");
                }// end of if( 99 < count )
                else
                {
                    this.countView.setText(String.valueOf(count));
                }// end of else of if( 99 < count )
                this.countView.setVisibility(View.VISIBLE);
            }// end of else of if( 0 == count )
        }// end of setCount(int count)
        
        private void initLayout(Context context, ViewGroup.LayoutParams param,
                PropCache.PropInfo propInfo)
        {
            setLayoutParams(param);
            // When propInfo is null, no child views are created.
            if( null != propInfo )
            {
                addIconView(context,propInfo.iconResId);
                addCountView(context);
                addTitleView(context,propInfo.name);
            }// end of if( null != propInfo )
        }// end of initLayout(Context context, ViewGroup.LayoutParams param,
            //                PropCache.PropInfo propInfo)
        
        private void addIconView(Context context,int propIcon)
        {
            iconView = new ImageView(context);
            // -1 means no size was set through setPropsIconSize, so wrap content is used. Only
            // items created after that call use the new size.
            final int width = -1 == mPropsIconWidth ? LayoutParams.WRAP_CONTENT : mPropsIconWidth;
            final int height = -1 == mPropsIconHeight ? LayoutParams.WRAP_CONTENT : mPropsIconHeight;
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( width, height );
            final int margin = DensityUtil.dip2px(context, 6f);
            param.setMargins(margin, margin, margin, margin);
            
            iconView.setLayoutParams(param);
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            iconView.setImageResource(propIcon);
            // The title and badge position themselves relative to this id, so it only has to be
            // unique inside this PropsItem.
            iconView.setId(ICON_VIEW_ID);
            
            addView(iconView);
        }// end of addIconView(Context context,int propIcon)
        
        private void addTitleView(Context context, String propName)
        {
            titleView = new TextView(context);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.topMargin = DensityUtil.dip2px(getContext(), 7f);
            param.addRule(RelativeLayout.BELOW, ICON_VIEW_ID);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleView.setLayoutParams(param);
            titleView.setTextColor(0xff999999);
            titleView.setTextSize(12f);
            titleView.setText(propName);
            
            addView(titleView);
        }// end of addTitleView(Context context, String propName)
        
        private void addCountView(Context context) 
        {
            countView = new TextView(context);
            addView(countView);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_RIGHT,ICON_VIEW_ID);
            param.addRule(RelativeLayout.ALIGN_TOP,ICON_VIEW_ID);
            // The negative margins push the badge 6dp beyond the icon's top and right edges so it
            // overlaps the corner.
            param.topMargin = -DensityUtil.dip2px(context, 6f);
            param.rightMargin = -DensityUtil.dip2px(context, 6f);
            countView.setLayoutParams(param);
            countView.setTextSize(10f);
            countView.setTextColor(0xfff0f0f0);
            countView.setGravity(Gravity.CENTER);
            countView.setBackgroundResource(R.drawable.background_props_count);
            countView.setVisibility(View.INVISIBLE);
        }// end of addCountView()
        
        private ImageView iconView = null;
        private TextView countView = null;
        private TextView titleView = null;
        
        private static final int ICON_VIEW_ID = 0x1;
    }// end of class PropsItem extends RelativeLayout
    
    public PropsViewPager(Context context) 
    {
        super(context);
        initView(context, null);
    }// end of PropsViewPager(Context context)

    public PropsViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }// end of PropsViewPager(Context context, AttributeSet attrs)
    
    public PropsViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }// end of PropsViewPager(Context context, AttributeSet attrs, int defStyle)
    
    /**
     * Return to the first page, clear every highlight and restore the default price, then forget
     * the selected type.
     */
    public void reset()
    {
        setCurrentPage(0);
        clearSelection();
        this.mSelectedPropsType = GameItemType.Invalid;
    }// end of reset()
    
    public GameItemType getSelectedPropsType()
    {
        return mSelectedPropsType;
    }// end of getSelectedPropsType()
    
    public void setPropsIconSize(int width, int height)
    {
        this.mPropsIconHeight = height;
        this.mPropsIconWidth = width;
    }// end of setPropsIconSize(int width, int height)
    
    public void setOnItemSelectedListener(PropsSelectedListener listener)
    {
        this.mOnItemSelectedListener = listener;
    }// end of setOnItemSelectedListener(PropsSelectedListener listener)
    
    /**
     * Every page gets the same map; each adapter keeps its own copy of the counts.
     */
    public void setUserCardPackage(HashMap<GameItemType, Integer> propsCount)
    {
        for( GridView gridView : mPageItemViews )
        {
            PropsAdapter adapter = (PropsAdapter)gridView.getAdapter();
            if( null != adapter )
            {
                adapter.updateCounts(propsCount);
            }// end of if( null != adapter )
        }// end of for( GridView gridView : mPageItemViews )
    }// end of setUserCardPackage(HashMap<GameItemType, Integer> propsCount)
    
    /**
     * Redraws every page, so items re-read PropCache and their stored counts. The number of pages
     * is not changed.
     */
    public void reCreateProps()
    {
        for( GridView gridView : mPageItemViews )
        {
            PropsAdapter adapter = (PropsAdapter)gridView.getAdapter();
            if( null != adapter )
            {
                adapter.notifyDataSetChanged();
            }// end of if( null != adapter )
        }// end of for( GridView gridView : mPageItemViews )
    }// end of reCreateProps()
    
    private void clearSelection()
    {
        // Restores the default price text from resources before clearing each page's highlight.
        setPriceText(getResources().getString(R.string.props_default_price));
        for( GridView gridView : mPageItemViews )
        {
            PropsAdapter adapter = (PropsAdapter)gridView.getAdapter();
            if( null != adapter )
            {
                adapter.clearSelectedIndex();
            }// end of if( null != adapter )
        }// end of for( GridView gridView : mPageItemViews )
    }// end of clearSelection()
    
    private void initView(Context context, AttributeSet attrs)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.channelpage_props_pager, this, true);
        
        mPropsPager = (ViewPager) findViewById(R.id.props_view_pager);
        mDotMark = (DotMark) findViewById(R.id.dot_mark);
        mPriceText = (TextView)findViewById(R.id.price_view);
        
        // The page array is sized only here. Later changes to PropCache or the reserved-slot state
        // affect per-page counts but not the number of pages.
        int propsCount = PropCache.getCount();
        
        // 存在预留位置时,道具总数减一
        if( !DynamicActivityState.isTaskOpen.getValue() && hasReservedSlot() )
            propsCount --;
        
        // Ceiling division. Example: 13 props make 13 / 6 = 2 full pages plus 1 partial, 3 in
        // total. 0 props make an empty array.
        final int pages = propsCount / PAGE_PROPS_COUNT + 
            (propsCount % PAGE_PROPS_COUNT > 0 ? 1 : 0);
        mPageItemViews = new GridView[pages];
        for( int index = 0 ; index < pages; index ++ )
        {
            mPageItemViews[index] = createPageView(index);
        }// end of for( int index = 0 ; index < pages; index ++ )
        
        // The dot indicator is shown only when there is more than one page to switch between.
        if( 1 < pages )
        {
            mDotMark.setDotCount(pages);
        }// end of if( 1 < pages )
        else
        {
            mDotMark.setVisibility(INVISIBLE);
        }// end of else of if( 1 < pages )
        
        // The adapter is set only after mPageItemViews is filled, because PagesAdapter reads it.
        mPropsPager.setAdapter(new PagesAdapter());
        bindListeners();
    }// end of initView(Context context, AttributeSet attrs)
    
    private GridView createPageView(int pageIndex)
    {
        GridView ret = new GridView(getContext());
        ret.setAdapter(new PropsAdapter(pageIndex));
        ret.setNumColumns(PAGE_COLUMN_COUNT);
        ret.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        ret.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ret.setGravity(Gravity.CENTER);
        ret.setSelector(R.color.transparent);
        ret.setOverScrollMode( View.OVER_SCROLL_IF_CONTENT_SCROLLS );
        return ret;
    }// end of createPageView(int pageIndex)
    
    private void bindListeners()
    {
        // One listener per grid, each holding this pager, so clicks come back through selectItem.
        mPropsPager.setOnPageChangeListener(new PropsViewPagerChangeListener(this));
        for( GridView gridView : mPageItemViews )
        {
            gridView.setOnItemClickListener(new PropsViewPagerItemClickListener(this));
        }// end of for( GridView gridView : mPageItemViews )
    }// end of bindListeners()
    
    /**
     * An empty text hides the label. A non-empty text shows it, and visibility is set only when it
     * changes. The text must not be null.
     */
    private void setPriceText(String text)
    {
        if( null != mPriceText )
        {
            mPriceText.setText(text);
            if( text.isEmpty() )
            {
                mPriceText.setVisibility(INVISIBLE);
            }// end of if( text.isEmpty() )
            else
            {
                if( VISIBLE != mPriceText.getVisibility() )
                {
                    mPriceText.setVisibility(VISIBLE);
                }// end of if( VISIBLE != mPriceText.getVisibility() )
            }// end of else of if( text.isEmpty() )
        }// end of if( null != mPriceText )
    }// end of setPriceText(String text)
    
    /**
     * Indexes at or beyond the page count are ignored, so with zero pages reset() does not move
     * the pager.
     */
    private void setCurrentPage(int pageIndex)
    {
        if( mPageItemViews.length > pageIndex )
        {
            if( mPropsPager.getCurrentItem() != pageIndex )
            {
                mPropsPager.setCurrentItem(pageIndex);
            }// end of if( mPropsPager.getCurrentItem() != pageIndex )
        }// end of if( mPageItemViews.length > pageIndex )
    }// end of setCurrentPage()
    
    /**
     * Only one item can be highlighted across all pages: the matching page gets selectedIndex and
     * every other page is cleared.
     */
    private void applySelection(long pageId, int selectedIndex)
    {
        for( int index = 0 ; index < mPageItemViews.length; index ++ )
        {
            PropsAdapter adapter = (PropsAdapter)mPageItemViews[index].getAdapter();
            if( null != adapter )
            {
                if( pageId == index )
                {
                    adapter.setSelectedIndex(selectedIndex);
                    PropCache.PropInfo propInfo = PropCache.getItem(adapter.toPropIndex(selectedIndex));
                    // A null or Invalid prop still gets highlighted, but the listener, selected
                    // type and price are left as they were.
                    if( null != propInfo && GameItemType.Invalid != propInfo.itemType )
                    {
                        if( null != mOnItemSelectedListener )
                        {
                            // The listener runs before mSelectedPropsType is updated, so
                            // getSelectedPropsType() inside the callback returns the previous
                            // type.
                            mOnItemSelectedListener.onPropsSelected(propInfo.itemType);
                        }// end of if( null != mOnItemSelectedListener )
                        mSelectedPropsType = propInfo.itemType;
                        setPriceText(propInfo.price);
                    }// end of if( null != propInfo )
                }// end of if( pageId == index )
                else
                {
                    adapter.clearSelectedIndex();
                }// end of else of if( pageId == index )
            }// end of if( null != adapter )
        }// end of for( int index = 0 ; index < mPageItemViews.length; index ++ )
    }// end of applySelection(long pageId, int selectedIndex)
    
    /**
     * @return true if has reserved slot
     */
    private boolean hasReservedSlot()
    {
        // The reserved slot exists unless AppConfig3 reports item 20007 as removed. Callers drop
        // it only while DynamicActivityState.isTaskOpen is false.
        return !AppConfig3.getInstance().isRemoveProp(20007);
    }// end of hasReservedSlot()

    /**
     * 3 columns with 6 props per page make two rows of three.
     */
    private static final int PAGE_COLUMN_COUNT = 3;
    private static final int PAGE_PROPS_COUNT = 6;
    
    private ViewPager mPropsPager = null;
    private DotMark mDotMark = null;
    private GridView[] mPageItemViews = null;
    private TextView mPriceText = null;
    
    private GameItemType mSelectedPropsType = GameItemType.Invalid;
    private int mPropsIconWidth = -1;
    private int mPropsIconHeight = -1;
    private PropsSelectedListener mOnItemSelectedListener = null;
}// end of class PropsViewPager extends RelativeLayout
