package com.duowan.kiwipad.channelpage.widgets.view.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.widgets.popupwindow.NumericKeyPad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.NumericSpinnerItemSelectedListener;

/**
 * Spinner of numbers in which one item (the edit position) is a number the user types: picking
 * it opens the numeric key pad over the item's NumericSpinnerTextView (id spinner_edit).
 */
public class NumericSpinner extends Spinner {
    private static final int PAD_OFFSET_X = 0;
    private static final int PAD_OFFSET_Y = 0;

    private WeakReference<NumericKeyPad> mKeyPadRef;

    private int mEditPosition = -1;

    private NumericSpinnerTextView mEditView;

    private ArrayAdapter<CharSequence> mAdapter;

    private OnItemSelectedListener mListener;

    // only a pick from the drop-down may open the key pad, not a selection made in code
    private boolean mUserPicking = false;

    // the position selected when the drop-down was opened
    private int mPickFrom = -1;

    public static WeakReference<NumericKeyPad> getKeyPadRef(NumericSpinner spinner) {
        return spinner.mKeyPadRef;
    }

    public static void setKeyPadRef(NumericSpinner spinner, WeakReference<NumericKeyPad> ref) {
        spinner.mKeyPadRef = ref;
    }

    public static int getEditPosition(NumericSpinner spinner) {
        return spinner.mEditPosition;
    }

    public static int getPadOffsetX() {
        return PAD_OFFSET_X;
    }

    public static int getPadOffsetY() {
        return PAD_OFFSET_Y;
    }

    public NumericSpinner(Context context) {
        super(context);
        init(context);
    }

    public NumericSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumericSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mEditView = new NumericSpinnerTextView(context);
        mEditView.setId(R.id.spinner_edit);
        mListener = new NumericSpinnerItemSelectedListener(this, context);
        super.setOnItemSelectedListener(new PickRelay());
    }

    /**
     * Fills the spinner: the items, the text the edit item starts with, its position, and the
     * largest number it takes with the string shown when the typed number is cut down to it.
     */
    public void setListItem(ArrayList<String> items, String editText, int editPosition, int maxValue, int maxTipId) {
        mEditPosition = editPosition;
        mEditView.setMaxNumber(maxValue, maxTipId);
        mEditView.setText(editText);
        List<CharSequence> list = new ArrayList<CharSequence>(items);
        mAdapter = new EditItemAdapter(getContext(), list);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(mAdapter);
    }

    /**
     * Replaces the items; the edit item starts again from its new text.
     */
    public void updateListItem(String[] items) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.clear();
        mAdapter.addAll(items);
        if (mEditPosition >= 0 && mEditPosition < items.length) {
            mEditView.setText(items[mEditPosition]);
        }
    }

    /**
     * The number of the selected item (for the edit item, the typed number); -1 when there is no
     * positive number.
     */
    public int getSelectedItemNumber() {
        int position = getSelectedItemPosition();
        if (position < 0 || mAdapter == null) {
            return -1;
        }
        CharSequence text = position == mEditPosition ? mEditView.getText() : mAdapter.getItem(position);
        try {
            int number = Integer.parseInt(text.toString().trim());
            return number > 0 ? number : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public boolean performClick() {
        mUserPicking = true;
        mPickFrom = getSelectedItemPosition();
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // the drop-down closed without a new pick
        if (hasWindowFocus && mUserPicking && getSelectedItemPosition() == mPickFrom) {
            mUserPicking = false;
        }
    }

    @Override
    public void setSelection(int position) {
        // Picking the edit item again opens the key pad again; Spinner stays silent for it.
        if (mUserPicking && position == getSelectedItemPosition() && position >= 0) {
            mUserPicking = false;
            mListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        } else {
            super.setSelection(position);
        }
    }

    private class PickRelay implements OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (mUserPicking) {
                mUserPicking = false;
                mListener.onItemSelected(parent, view, position, id);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            mListener.onNothingSelected(parent);
        }
    }

    // shows the edit view in the spinner for the edit position
    private class EditItemAdapter extends ArrayAdapter<CharSequence> {
        EditItemAdapter(Context context, List<CharSequence> items) {
            super(context, android.R.layout.simple_spinner_item, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == mEditPosition) {
                return mEditView;
            }
            return super.getView(position, convertView == mEditView ? null : convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            return position == mEditPosition ? 1 : 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }
}
