package com.duowan.kiwipad.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.List;

public class NoScrollGridView extends GridView {
	
	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Set not scroll.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// that fits. With AT_MOST, GridView measures every row at full height. It then never
		// scrolls itself, which lets it sit inside a scrolling parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, expandSpec);
	}
	
	/**
	 * The adapter holds the list passed to setItems, not a copy. Only getCount, getItem and
	 * removeItem accept a null list, so call setItems before getView, insertItem or discardItem.
	 */
	public static abstract class ItemAdapter extends BaseAdapter {
		
		private Context context;
		private List<Object> items;
		
		public ItemAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Init item before view creating and binding.
		 */
		public void setItems(List<Object> items) {
			this.items = items;
		}
		
		public void removeItem(Object item){
			if(items != null)
				items.remove(item);
		}

		@Override
		public int getCount() {
			return  items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
			bindView(convertView, items.get(position));
			return convertView;
		}
		
		/**
		 * Insert one item at the given index, or append it if the index is past the end.
		 */
		public void insertItem(int index, Object item) {
			// An index equal to size() appends through add(index); any larger index falls back to
			// add(item).
			if (index <= items.size())
				items.add(index, item);
			else
				items.add(item);
		}
		
		/**
		 * Remove gived item from list.
		 */
		public void discardItem(Object item) {
			items.remove(item);
		}
		
		/**
		 * Getting the item layout resource id.
		 */
		public abstract int getLayoutId();
		
		/**
		 * Bind item model with the view.
		 */
		public abstract void bindView(View itemView, Object item);
		
	}

}
