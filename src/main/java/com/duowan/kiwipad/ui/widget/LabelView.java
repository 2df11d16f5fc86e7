/*
 * Horizontal row pairing a label with a content view that an XML attribute chooses: EditText by
 * default, or a TextView or AutoCompleteTextView. The row's own AttributeSet and style are passed
 * to the content view, so attributes those widgets read configure it. The label gets only its text
 * and a 15sp size. The content takes the contentId attribute as its id, falling back to
 * android.R.id.content, and fills the width left after the label.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwipad.R;

public class LabelView extends LinearLayout {

	public LabelView(Context context) {
		// Both shorter constructors chain to the three-argument one, so a defStyleAttr of 0 means
		// no style was given.
		this(context, null);
	}

	public LabelView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public LabelView(Context context, AttributeSet attr, int defStyleAttr) {
		super(context, attr, defStyleAttr);
		init(context, attr, defStyleAttr);
	}

	private void init(Context context, AttributeSet attr, int defStyleAttr) {
		setOrientation(HORIZONTAL);

		TypedArray arr = context.obtainStyledAttributes(attr, R.styleable.LabelView);

		String label = arr.getString(0);
		// Any value other than the two known types falls to the default branch and yields an
		// EditText.
		int contentType = arr.getInt(2, EDIT_TEXT);
		int contentId = arr.getResourceId(1, android.R.id.content);

		arr.recycle();

		initLabel(context, label);
		initContent(contentType, contentId, context, attr, defStyleAttr);
	}

	private void initLabel(Context context, String label) {
		mLabel = new TextView(context);
		mLabel.setText(label);
		mLabel.setTextSize(15);
		addView(mLabel, LABEL_LP);
	}
	
	private void initContent(int contentType, int contentId, Context context, AttributeSet attr, int defStyleAttr) {
		switch (contentType) {
		case TEXT_VIEW:
			// With no style given, the two-argument constructor is used so the widget keeps its
			// built-in default style, such as editTextStyle; passing 0 to the three-argument form
			// would drop it.
			if (defStyleAttr == 0) {
				mContent = new TextView(context, attr);
			} else {
				mContent = new TextView(context, attr, defStyleAttr);
			}
			break;
		case AUTO_COMPLETE_TEXT_VIEW:
			if (defStyleAttr == 0) {
				mContent = new AutoCompleteTextView(context, attr);
			} else {
				mContent = new AutoCompleteTextView(context, attr, defStyleAttr);
			}
			break;
		default:
			if (defStyleAttr == 0) {
				mContent = new EditText(context, attr);
			} else {
				mContent = new EditText(context, attr, defStyleAttr);
			}
			break;
		}
		
		// Replaces any id the content read from the shared attributes. Two LabelViews without
		// contentId in one layout both give their content android.R.id.content.
		mContent.setId(contentId);
		// Colour 0 is fully transparent, replacing whatever background the style gave the content.
		mContent.setBackgroundColor(0);
		addView(mContent, CONTENT_LP);
	}

	private TextView mLabel;

	private View mContent;

    private static final int EDIT_TEXT = 0;
    private static final int TEXT_VIEW = 1;
    private static final int AUTO_COMPLETE_TEXT_VIEW = 2;

    // layout stuff
    private static final LayoutParams LABEL_LP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    /**
     * Width 0 with weight 1 gives the content all space left after the label.
     */
    private static final LayoutParams CONTENT_LP = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    static {
        // These two LayoutParams objects are static and shared by every LabelView, so changing one
        // at runtime affects every instance.
        CONTENT_LP.gravity = Gravity.CENTER_VERTICAL;
        LABEL_LP.gravity = Gravity.CENTER_VERTICAL;
    }
}
