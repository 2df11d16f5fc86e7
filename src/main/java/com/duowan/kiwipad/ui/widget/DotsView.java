/*
 * Shows a horizontal row of identical dot images, each drawn with the same drawable resource.
 * setCount removes any existing dots and adds the requested number. dotSelect clears the selected
 * state on every child, then marks one, so the drawable's selected state shows the current dot.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.kiwipad.R;

public class DotsView extends LinearLayout {

  /**
   * This constructor skips readAttributes, so dots use resource 0 and no spacing.
   */
  public DotsView(Context context) {
    super(context);
  }

  public DotsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public DotsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  public void dotSelect(int index) {
    // The range check uses mCount, but getChildAt indexes the child list, so both match only while
    // the dots are the only children.
    if (index >= 0 && index < mCount) {
      clearSelection();
      getChildAt(index).setSelected(true);
    }
  }

  public void setCount(int count) {
    if (mCount != 0) {
      clearViews();
    }
    // add dot view
    mCount = count <= 0 ? 0 : count;
    addDots();
  }

  private void clearSelection() {
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setSelected(false);
    }
  }

  private void clearViews() {
    removeAllViews();
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DotsView);

    // read attributes
    mSize = arr.getDimensionPixelSize(0, 0);
    mSpace = arr.getDimensionPixelSize(1, 0);
    // Without the attribute, every dot uses guidance_dot_select.
    mBackground = arr.getResourceId(2, R.drawable.guidance_dot_select);
    arr.recycle();
  }

  private void addDots() {
    setOrientation(HORIZONTAL);
    ImageView imageView = null;
    for (int i = 0; i < mCount; i++) {
      imageView = createDot();
      addView(imageView);
    }
    invalidate();
  }

  private ImageView createDot() {
    ImageView imageView = new ImageView(getContext());
    imageView.setImageResource(mBackground);
    // Spacing is right padding inside each dot, so the last dot also carries it. Example: 8px
    // spacing and three dots add 24px of width.
    imageView.setPadding(0, 0, (int)mSpace, 0);
    return imageView;
  }

  private int mCount = 0;
  private float mSize;
  private float mSpace;
  private int mBackground = 0;
}
