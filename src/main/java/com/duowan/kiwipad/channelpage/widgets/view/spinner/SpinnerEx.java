package com.duowan.kiwipad.channelpage.widgets.view.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Spinner with disabled items and a memory of the item chosen before. Picking a disabled item
 * goes back to the previous one and is reported to the OnDisableItemClickListener instead of the
 * item-selected listener. Picking the selected item again is reported too. While the listener
 * runs, getLastSelectedItemPosition is the item chosen before, -1 for the first selection and for
 * one made by resetSelection (so listeners can tell the user's picks apart).
 */
public class SpinnerEx extends Spinner {

    public interface OnDisableItemClickListener {
        void onDisabledItemClick(int position);
    }

    private final Set<Integer> mDisabledItems = new HashSet<Integer>();

    private int mLastSelected = -1;

    private OnItemSelectedListener mListener;

    private OnDisableItemClickListener mDisableItemClickListener;

    public SpinnerEx(Context context) {
        super(context);
    }

    public SpinnerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
        super.setOnItemSelectedListener(listener == null ? null : new SelectionRelay());
    }

    public void setonDisableItemClickedListener(OnDisableItemClickListener listener) {
        mDisableItemClickListener = listener;
    }

    public int getLastSelectedItemPosition() {
        return mLastSelected;
    }

    /**
     * Selects the position without it counting as the user's pick.
     */
    public void resetSelection(int position) {
        if (position == getSelectedItemPosition()) {
            mLastSelected = position;
        } else {
            mLastSelected = -1;
            super.setSelection(position);
        }
    }

    @Override
    public void setSelection(int position) {
        // The drop-down calls this for every pick; Spinner itself stays silent for the same item.
        if (position == getSelectedItemPosition() && mListener != null && position >= 0) {
            dispatchSelected(getSelectedView(), position, getSelectedItemId());
        } else {
            super.setSelection(position);
        }
    }

    public void addDisableItemId(int position) {
        mDisabledItems.add(position);
    }

    public boolean isDisableItem(int position) {
        return mDisabledItems.contains(position);
    }

    public void setAllItemEnable(boolean enable) {
        mDisabledItems.clear();
        SpinnerAdapter adapter = getAdapter();
        if (!enable && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                mDisabledItems.add(i);
            }
        }
    }

    private void dispatchSelected(View view, int position, long id) {
        if (isDisableItem(position) && mLastSelected != -1 && mLastSelected != position) {
            int previous = mLastSelected;
            resetSelection(previous);
            if (mDisableItemClickListener != null) {
                mDisableItemClickListener.onDisabledItemClick(position);
            }
            return;
        }
        if (mListener != null) {
            mListener.onItemSelected(this, view, position, id);
        }
        mLastSelected = position;
    }

    private class SelectionRelay implements OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            dispatchSelected(view, position, id);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (mListener != null) {
                mListener.onNothingSelected(parent);
            }
        }
    }
}
