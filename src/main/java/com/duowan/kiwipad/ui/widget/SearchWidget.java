/*
 * Combines an auto-complete search box and a clear button in one frame, with the button laid over
 * the box's right edge. Typing one or more characters runs SuggestFilter, which asks SearchNative
 * for suggestions off the UI thread and then hands the list to SuggestAdapter.
 * MyAutoCompleteTextView then sizes the drop-down to the number of results. The click, key and
 * text listeners from app.core are each built with this widget and reach its private parts through
 * the static getters. search() hides the keyboard and passes any non-empty text to the
 * OnSearchListener.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.base.SearchNative;

import java.util.ArrayList;
import java.util.List;

import app.core.DensityUtil;
import app.core.KeyboardUtil;
import app.core.MultiTypeListAdapter;
import app.core.SearchClearClickListener;
import app.core.SearchFocusClickListener;
import app.core.SearchKeyListener;
import app.core.SearchResultClickListener;
import app.core.SearchTextWatcher;

public class SearchWidget extends FrameLayout {
	
	private AutoCompleteTextView mEdit;
	private ImageButton mClear;
	
	private SearchNative mSearchNative = new SearchNative();
	private OnSearchListener mListener ;
	
	/**
	 * These layout params are static, so every instance shares them; the edit box fills the frame.
	 */
	private static final FrameLayout.LayoutParams EDIT_LP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	private static final FrameLayout.LayoutParams CLEAR_LP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
	static {
		// Right and vertically centred, so the clear button sits over the right end of the edit
		// box, in the space its 25dp right padding keeps free.
		CLEAR_LP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	}
	public interface OnSearchListener {
		void onSearch(String content);
		void onSearchClear();
	}
	
	/**
	 * Static getters let the app.core listener classes reach private views and the listener of the
	 * widget they were built with.
	 */
	public static AutoCompleteTextView getEdit(SearchWidget widget) {
		return widget.mEdit;
	}
	
	public static ImageButton getClear(SearchWidget widget) {
		return widget.mClear;
	}
	
	public static OnSearchListener getListener(SearchWidget widget) {
		return widget.mListener;
	}
	
	public SearchWidget(Context context) {
		this(context, null);
	}
	
	public SearchWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * The other constructors lead here, and the child views are built only after super has set up
	 * the frame.
	 */
	public SearchWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}
	
	public void editRequestFocus() {
		mEdit.requestFocus();
	}
	
	public void setOnSearchListener(OnSearchListener uiListener) {
		mListener = uiListener;
	}
	
	public String getSearchText() {
		return mEdit.getText().toString();
	}
	
	/**
	 * content must not be null, since its length sets the cursor to the end; the drop-down is
	 * closed because setting text can start filtering and open it.
	 */
	public void setSearchText(String content) {
		mEdit.setText(content);
		mEdit.setSelection(content.length());
		mEdit.dismissDropDown();
	}
	
	public void addTextChangedListener(TextWatcher watcher) {
		mEdit.addTextChangedListener(watcher);
	}
	
	
	/**
	 * Blank text does nothing: the keyboard stays up and the listener is not called; with no
	 * listener set, only the keyboard is hidden.
	 */
	public void search() {
		String search = mEdit.getText().toString();
		if (!TextUtils.isEmpty(search)) {
			KeyboardUtil.hideKeyboard(mEdit);
			if (mListener != null)
				mListener.onSearch(search);
		}
	}
	
	/**
	 * The edit box is added before the clear button, so the button is drawn above it.
	 */
	private void initView(Context context, AttributeSet attrs, int defStyle) {
		initEdit(context, attrs,defStyle);
		initClear(context);
	}
	
	private void initEdit(Context context, AttributeSet attrs,int defStyle) {
		// With defStyle 0, the two-argument constructor keeps the default auto-complete style
		// instead of passing a zero style.
		if (defStyle == 0)
			mEdit = new MyAutoCompleteTextView(context, attrs);
		else
			mEdit = new MyAutoCompleteTextView(context, attrs,defStyle); 
		mEdit.setAdapter(new SuggestAdapter(context, R.layout.search_down));
		mEdit.setDropDownVerticalOffset(DensityUtil.dpToPx(getContext(), 0));
		// This 200dp height is only a starting value; onFilterComplete replaces it after each
		// filter run.
		mEdit.setDropDownHeight(DensityUtil.dpToPx(getContext(), 200));
		mEdit.setDropDownBackgroundResource(R.drawable.background_dropdownlist);
		// A threshold of 1 starts filtering after one character, matching the length check in
		// performFiltering.
		mEdit.setThreshold(1);
		mEdit.setDropDownWidth(DensityUtil.dpToPx(getContext(), 250));
		mEdit.setOnItemClickListener(new SearchResultClickListener(this));
		mEdit.setOnClickListener(new SearchFocusClickListener(this));
		
		mEdit.setId(R.id.search_content);
		
		int paddingSmall = DensityUtil.dpToPx(context, 5);
		// With 5dp as the unit, the right padding is 25dp, so typed text does not run under the
		// clear button.
		mEdit.setPadding(paddingSmall, paddingSmall, paddingSmall * 5, paddingSmall);
		mEdit.setCompoundDrawablePadding(paddingSmall);
		mEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search, 0, 0, 0);
		mEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mEdit.setOnKeyListener(new SearchKeyListener(this));
		mEdit.addTextChangedListener(new SearchTextWatcher(this));
		addView(mEdit, EDIT_LP);
	}
	
	private void initClear(Context context) {
		mClear = new ImageButton(context);
		int paddingSmall = DensityUtil.dpToPx(context, 5);
		mClear.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
		mClear.setImageResource(R.drawable.icon_clear);
		mClear.setOnClickListener(new SearchClearClickListener(this));
		mClear.setVisibility(INVISIBLE);
		addView(mClear, CLEAR_LP);
	}
	
	public class MyAutoCompleteTextView extends AutoCompleteTextView{
		MyAutoCompleteTextView(Context context, AttributeSet attrs){
			super(context,attrs);
		}
		MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle){
			super(context,attrs,defStyle);
		}
		
		/**
		 * Caps the list at six rows of 44dp each: 9 results give 264dp, 3 give 132dp and 0 give 0.
		 * The height is set before super opens or updates the popup.
		 */
		@Override
		public void onFilterComplete(int count) {
			// the drop-down shows at most 6 rows
			int shownCount =  count > 6? 6:count;
			setDropDownHeight(shownCount* (DensityUtil.dpToPx(getContext(), 44)));
			super.onFilterComplete(count);
		}
		
	}

	
	class SuggestAdapter extends MultiTypeListAdapter<String> {
		
		
		SuggestAdapter(Context context,int...resId) {
			super(context,resId);
			setFilter(new SuggestFilter());
		}
		
		@Override
		protected void bindView(View view, String word) {
			TextView tv = (TextView) view.findViewById(R.id.search_down_item);
			tv.setText(word);
		}
		/**
		 * Custom filter for item list data.
		 * @see android.widget.Filter
		 */
		class SuggestFilter extends Filter {

			/**
			 * Runs on the filter's worker thread. A null or empty constraint returns results with
			 * null values and a count of 0; a null search result becomes an empty list.
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults fr = new FilterResults();
				if (constraint != null && constraint.length() >= 1) {
					List<String> result = mSearchNative.search(constraint
							.toString());
					if (result == null)
						result = new ArrayList<String>();
					fr.values = result;
					fr.count = result.size();
				}
				return fr;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread. Null values are swapped for an empty list so setItems
				// always gets a list; an empty result invalidates the data instead of reporting a
				// change.
				if (results.values == null)
					results.values = new ArrayList<String>();
				setItems((List<String>) results.values);
				if (results.count > 0)
					notifyDataSetChanged();
				else
					notifyDataSetInvalidated();
			}

		}
	}

}
