/*
 * ViewPager whose touch dispatch catches IllegalArgumentException from the support ViewPager,
 * prints it, and reports the event as not handled.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class KiwiFansViewPager extends ViewPager{

	public KiwiFansViewPager(Context context) {
		super(context);
	}

	public KiwiFansViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false after a caught exception means the event is neither consumed nor, in
		// onInterceptTouchEvent, taken from the child.
		boolean returnValue = false;
		try {
			returnValue = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean returnValue = false;
		try {
			returnValue = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}
	
}
