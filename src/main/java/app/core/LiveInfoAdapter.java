/*
 * Feeds a list that shows live entries two per row. updateData appends to or replaces liveInfos,
 * then rebuilds every Row from the whole list, so rows always mirrors liveInfos. getView binds
 * each half of a Row into a recycled layout through a ViewHolder, hides an empty half and sets
 * click listeners that launch the tapped entry. Thumbnails load through the Universal Image Loader
 * singleton with one shared, memory-cached option set.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.alliance.entertainment.YYChannelSubPageLiveInfo.PageLiveInfo;
import com.duowan.kiwipad.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class LiveInfoAdapter extends BaseAdapter {
	/**
	 * In rows built by buildRows, left is never null; right is null only in the last row when the
	 * entry count is odd.
	 */
	public static class Row {
		public PageLiveInfo left;
		public PageLiveInfo right;
	}

	static class ViewHolder {
		TextView name1;
		TextView name2;
		View container1;
		View container2;
		ImageView thumb1;
		ImageView thumb2;
		TextView count1;
		TextView count2;
	}

	private final DisplayImageOptions displayOptions;
	private List<Row> rows = new ArrayList<Row>();
	private ArrayList<PageLiveInfo> liveInfos = new ArrayList<PageLiveInfo>();
	private final int defaultImageRes = R.drawable.yychannel_default_live_drawable;
	Activity activity;
	/**
	 * Set on every updateData call and used as the channel-from value when an item is clicked.
	 */
	String subPageName;

	public LiveInfoAdapter(Activity context) {
		// RGB_565 stores two bytes per pixel instead of four; the same default drawable covers
		// loading, an empty URL and failure.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.yychannel_default_live_drawable)
				.showImageForEmptyUri(R.drawable.yychannel_default_live_drawable)
				.showImageOnFail(R.drawable.yychannel_default_live_drawable)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(300))
				.cacheInMemory(true).build();
		this.activity = context;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return getRow(position);
	}

	public Row getRow(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New views are inflated and their child lookups cached; recycled views reuse the
		// ViewHolder stored in their tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.yychannel_item_subpage_live,
					parent, false);
			holder = new ViewHolder();
			holder.name1 = (TextView) convertView.findViewById(R.id.name1);
			holder.name2 = (TextView) convertView.findViewById(R.id.name2);
			holder.container1 = convertView.findViewById(R.id.container1);
			holder.container2 = convertView.findViewById(R.id.container2);
			holder.thumb1 = (ImageView) convertView.findViewById(R.id.thumb1);
			holder.thumb2 = (ImageView) convertView.findViewById(R.id.thumb2);
			holder.count1 = (TextView) convertView.findViewById(R.id.count1);
			holder.count2 = (TextView) convertView.findViewById(R.id.count2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Row row = getRow(position);
		if (row.left != null) {
			holder.container1.setVisibility(View.VISIBLE);
			holder.name1.setText(row.left.liveName);
			loadImage(row.left.thumb, holder.thumb1, displayOptions);
			holder.count1.setText(String.valueOf(row.left.users));
			// A fresh listener is set on every bind, because a recycled view may have shown
			// another row before.
			holder.container1.setOnClickListener(new LeftItemClickListener(
					this, row));
		} else {
			// INVISIBLE keeps the empty cell's space in the layout.
			holder.container1.setVisibility(View.INVISIBLE);
		}

		if (row.right != null) {
			holder.container2.setVisibility(View.VISIBLE);
			holder.name2.setText(row.right.liveName);
			loadImage(row.right.thumb, holder.thumb2, displayOptions);
			holder.count2.setText(String.valueOf(row.right.users));
			holder.container2.setOnClickListener(new RightItemClickListener(
					this, row));
		} else {
			holder.container2.setVisibility(View.INVISIBLE);
		}

		// Only the first row gets 5sp of top padding, converted to pixels for the current display.
		// Other rows reset it to 0, because a recycled first-row view would otherwise keep it.
		if (position == 0) {
			float paddingPx = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, 5,
					activity.getResources().getDisplayMetrics());
			convertView.setPadding(0, (int) paddingPx, 0, 0);
		} else {
			convertView.setPadding(0, 0, 0, 0);
		}

		return convertView;
	}

	/**
	 * Null items change nothing except subPageName, and no notify happens. With cleanData false,
	 * items are appended and all rows are rebuilt: for example, 4 existing plus 3 new gives 7
	 * entries and 4 rows.
	 */
	public void updateData(List<PageLiveInfo> items, boolean cleanData,
			String subPageName) {
		this.subPageName = subPageName;
		if (items != null) {
			if (cleanData) {
				liveInfos.clear();
			}
			rows.clear();
			liveInfos.addAll(items);
			rows.addAll(buildRows(liveInfos));
			notifyDataSetChanged();
		}
	}

	public ArrayList<PageLiveInfo> getLiveInfos() {
		return liveInfos;
	}

	/**
	 * Pairs entries at i and i+1, stepping by 2. For 5 entries this yields (0,1), (2,3) and
	 * (4,null), because the check i+1 <= size-1 fails at i = 4.
	 */
	private List<Row> buildRows(List<PageLiveInfo> ls) {
		List<Row> list = new ArrayList<Row>();
		for (int i = 0; i < ls.size(); i += 2) {
			Row row = new Row();
			// left column
			PageLiveInfo first = ls.get(i);
			PageLiveInfo second = null;
			if (i + 1 <= ls.size() - 1) {
				second = ls.get(i + 1);
			}
			row.left = first;
			row.right = second;
			list.add(row);
		}
		return list;
	}

	public List<Row> getRows() {
		return rows;
	}

	/**
	 * Does not notify the list, so callers must call notifyDataSetChanged themselves.
	 */
	public void clearData() {
		liveInfos.clear();
		rows.clear();
	}

	private static void loadImage(String imageUrl, ImageView view,
			DisplayImageOptions displayOptions) {
		// set tag
		if (TextUtils.isEmpty(imageUrl) || !imageUrl.equals(view.getTag())) {
			view.setTag(imageUrl);
			ImageLoader.getInstance().displayImage(imageUrl, view, displayOptions);
		}
	}
}
