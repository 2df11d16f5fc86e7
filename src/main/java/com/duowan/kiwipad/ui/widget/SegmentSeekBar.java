/*
 * A seek bar whose public progress is counted in segments: setProgress takes a segment index and
 * multiplies it by the step, getMax() divided by the segment count. The count comes from XML or
 * setSegmentCount, and zero means one segment per progress unit. A tick bitmap is drawn under the
 * bar at each segment boundary. The bar keeps its own change listener on super and stores the
 * caller's listener apart, and the static accessors expose both it and the progress fields.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.duowan.kiwipad.R;

import app.core.SegmentSeekBarChangeListener;

public class SegmentSeekBar extends SeekBar {
	
	/**
	 * current progress.
	 */
	private int mCurrentProgress;
	private Bitmap mTickBmp;
	private int mSegmentCount;
	private Paint mBmpPaint;

	/**
	 * Set on super in initView; setOnSeekBarChangeListener below never replaces it.
	 */
	private OnSeekBarChangeListener mOnSeekBarChangeAdapter = new SegmentSeekBarChangeListener(
			this);
	private OnSeekBarChangeListener mOnSeekBarChangeListener;

	public static int getSegmentCount(SegmentSeekBar bar) {
		return bar.mSegmentCount;
	}

	public static int computeSegment(SegmentSeekBar bar, int progress) {
		return bar.progressToSegment(progress);
	}

	public static int getCurrentProgress(SegmentSeekBar bar) {
		return bar.mCurrentProgress;
	}

	public static int setCurrentProgress(SegmentSeekBar bar, int currentProgress) {
		bar.mCurrentProgress = currentProgress;
		return currentProgress;
	}

	public static OnSeekBarChangeListener getOnSeekBarChangeListener(SegmentSeekBar bar) {
		return bar.mOnSeekBarChangeListener;
	}

	public SegmentSeekBar(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public SegmentSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public SegmentSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		mBmpPaint = new Paint();
		loadAttributes(attrs);
		super.setOnSeekBarChangeListener(mOnSeekBarChangeAdapter);
	}

	private void loadAttributes(AttributeSet attrs) {
		if (attrs == null)
			return;
		// Index 0 must be a BitmapDrawable or be missing; index 1 is the segment count, with 0
		// when it is not set.
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SegmentSeekBar);
		BitmapDrawable d = (BitmapDrawable) array.getDrawable(0);
		if (d != null) {
			mTickBmp = d.getBitmap();
		}
		mSegmentCount = array.getInteger(1, 0);
		array.recycle();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Ticks go down first, so the track and thumb drawn by super lie on top of them.
		drawTicks(canvas);
		super.onDraw(canvas);
	}

	protected void drawTicks(Canvas canvas) {
		if (mTickBmp == null)
			return;
		int max = getMax();
		int segment = getSegmentProgress();
		int actualWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight();

		for (int i = 0; i <= computeSegmentCount(); i++) {
			// Together the next three lines give x = i * step * width / max. With max 100, 4
			// segments (step 25) and width 400, i = 2 gives 200. At i = 0, max/0 is float
			// infinity, so x is 0.
			float progress = (float) max / (float) i;
			float barUnitWidth = (float) actualWidth / progress;
			float segmentWidth = getSegmentStep() * barUnitWidth;

			int tickX = (int) segmentWidth;
			int bmpWidth = mTickBmp.getWidth();
			int bmpHeight = mTickBmp.getHeight();
			canvas.drawBitmap(mTickBmp, 
							  tickX + getPaddingLeft() - bmpWidth / 2, 
							  (height - bmpHeight) / 2,
							  mBmpPaint);
		}
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		// Stores the caller's listener without installing it, so the internal adapter stays
		// attached to super.
		mOnSeekBarChangeListener = l;
	}

	public int getSegmentProgress() {
		return mCurrentProgress;
	}

	/**
	 * Rounds to the nearest segment, and an exact half rounds down: with step 25, progress 38 (mod
	 * 13 > 12) gives 2 and progress 37 (mod 12) gives 1.
	 */
	private int progressToSegment(int progress) {
		int progressStep = getSegmentStep();
		int segment = progress / progressStep;
		int mod = progress % progressStep;
		segment = mod > progressStep / 2 ? segment + 1 : segment;
		return segment;
	}

	private int getSegmentStep() {
		int segmentCount = computeSegmentCount();
		return getMax() / segmentCount;
	}

	public void setSegmentCount(int segmentCount) {
		mSegmentCount = segmentCount;
	}

	private int computeSegmentCount() {
		return mSegmentCount == 0 ? getMax() : mSegmentCount;
	}

	@Override
	public synchronized void setProgress(int segmentProgress) {
		int progress = getSegmentStep() * segmentProgress;
		super.setProgress(progress);
	}

}
