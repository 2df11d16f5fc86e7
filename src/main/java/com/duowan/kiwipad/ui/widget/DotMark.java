/*
 * Draws a row of dot indicators: one ImageView per index, tagged with that index. The dot at the
 * current index gets the selected background and the others the normal one. Dot size, margin,
 * backgrounds, count and start index come from XML attributes, and the style object exists only
 * when attributes were given. setDotCount removes and rebuilds every dot. setCurrentIndex only
 * swaps the backgrounds of the old and new dots, finding each by its tag.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.kiwipad.R;

public class DotMark extends LinearLayout{

  public DotMark(Context context) {
    super(context);
    init(context, null);
  }
  
  public DotMark(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }
  
  public DotMark(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }
  
  public void setCurrentIndex(int index) {
    // Requests for the current index, or for an index at or past the dot count, are ignored.
    if (index != mCurrentIndex && mDotCount > index) {
      // Tags were set as boxed Integers, and findViewWithTag compares with equals, so the int
      // index matches.
      View imageView = findViewWithTag(mCurrentIndex);
      if (null != imageView) {
        imageView.setBackgroundResource(mDotData.normalBackground);
      }
      
      imageView = findViewWithTag(index);
      if (null != imageView) {
        imageView.setBackgroundResource(mDotData.selectedBackground);
      }
      mCurrentIndex = index;
    }
  }
  
  public void setDotCount(int count) {
    if (count >=0 && count != mDotCount) {
      for (int i = 0; i < mDotCount; i++) {
        View imageView = findViewWithTag(i);
        removeView(imageView);
      }
      mDotCount = count;
      // Keeps the current index inside the new range: count 3 with index 5 gives index 2, and
      // count 0 gives -1, so no dot is selected.
      if (mCurrentIndex + 1 > mDotCount) {
        mCurrentIndex = mDotCount - 1;
      }
      addDots();
    }
  }
  
  private void init(Context context, AttributeSet attrs) {
    setOrientation(LinearLayout.HORIZONTAL);
    readAttributes(attrs);
  }
  
  private void readAttributes(AttributeSet attrs) {
    if (attrs != null) {
      TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.DotMark);
      mDotData = new DotStyle();
      
      // Attribute positions follow the DotMark styleable order; missing backgrounds default to -1
      // and missing sizes to 0.
      mDotCount = arr.getInteger(1, 0);
      mCurrentIndex = arr.getInteger(0, 0);
      
      mDotData.normalBackground = arr.getResourceId(2, -1);
      mDotData.selectedBackground = arr.getResourceId(3, -1);
      mDotData.dotWidth = arr.getDimensionPixelSize(4, 0);
      mDotData.dotHeight = arr.getDimensionPixelSize(5, 0);
      mDotData.dotMargin = arr.getDimensionPixelSize(6, 0);
      
      // Dots are built at inflation only when the start index is inside the count; otherwise the
      // row stays empty until setDotCount changes the count.
      if (mCurrentIndex < mDotCount) {
        addDots();
      }
      
      arr.recycle();
    }
  }
  
  private void addDots() {
    for (int i = 0; i < mDotCount; i++) {
      ImageView dot = new ImageView(getContext());
      LayoutParams params = new LayoutParams(mDotData.dotWidth, mDotData.dotHeight);
      // The first dot gets no margin, so the margin only separates neighbours: the left margin in
      // a horizontal row, the top margin in a vertical one.
      if (i != 0) {
        if (getOrientation() == LinearLayout.HORIZONTAL) {
          params.setMargins(mDotData.dotMargin, 0, 0, 0);
        } else {
          params.setMargins(0, mDotData.dotMargin, 0, 0);
        }
      }
      dot.setLayoutParams(params);
      dot.setScaleType(ImageView.ScaleType.FIT_XY);
      dot.setBackgroundResource(mCurrentIndex == i ? mDotData.selectedBackground : mDotData.normalBackground);
      dot.setTag(i);
      addView(dot);
    }
  }
  
  class DotStyle {
    public int normalBackground = -1;
    public int selectedBackground = -1;
    public int dotWidth = 0;
    public int dotHeight = 0;
    public int dotMargin = 0;

    private DotStyle() {}
  }
  private int mCurrentIndex = 0;
  private int mDotCount = 0;
  private DotStyle mDotData = null;
  
}
