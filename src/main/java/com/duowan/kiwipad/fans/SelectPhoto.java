/*
 * Lets the user pick photos from the device's MediaStore image collection and returns their file
 * paths to the calling activity as a result. The activity reads a selection limit and a
 * single-choice flag from its intent and hands both to a grid fragment. In multi-choice mode it
 * also shows a done menu item that calls the fragment's onFinish. The fragment loads all usable
 * image rows once, then either returns one path as soon as a photo is tapped or toggles checked
 * flags on shared SelectedPhoto objects until done collects them.
 */
package com.duowan.kiwipad.fans;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.duowan.biz.ui.PullFragment;
import com.duowan.biz.ui.PullGridFragment;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AppUtils2;
import app.core.CollectionUtil;
import app.core.FansSelectPhotoRunnable;
import app.core.FragmentLayout;
import app.core.HomeViewBinder;
import app.core.StringUtils3;

public class SelectPhoto extends BaseActivity {
	public static final String ALL_PATH = "all_path";
	public static final String SINGLE_PATH = "single_path";
	public static final String COUNT = "count";
	public static final String SINGLE = "single";

	private SelectPhotoFragment mSelectPhotoFragment;
	private boolean mIsSingle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the caller passes no limit, up to 9 photos may be checked.
		int count = getIntent().getIntExtra(COUNT, 9);
		mIsSingle = getIntent().getBooleanExtra(SINGLE, false);
		mSelectPhotoFragment = new SelectPhotoFragment();
		mSelectPhotoFragment.setCount(count);
		mSelectPhotoFragment.setIsSingle(mIsSingle);

		getFragmentManager().beginTransaction().replace(android.R.id.content, mSelectPhotoFragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Single mode returns on the first tap, so it needs no done item.
		if (!mIsSingle) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.fans_select_photo, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.fans_select_done:
			mSelectPhotoFragment.onFinish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Accepts only jpg, jpeg, png and bmp, compared case-insensitively on the text after the last
	 * dot. For "IMG.JPG", lastIndexOf gives 3, so the extension starts at 4 and "JPG" lowercases
	 * to "jpg", a match. A name with no dot gives -1 + 1 = 0 and is rejected, and a trailing dot
	 * leaves an empty extension, which is also rejected.
	 */
	private static boolean isImageFile(String fileName) {
		if (StringUtils3.isEmpty(fileName)) {
			return false;
		}

		int adjustedlastIndex = fileName.lastIndexOf('.') + 1;
		if (adjustedlastIndex > fileName.length() || adjustedlastIndex <= 0) {
			return false;
		}

		String extension = fileName.substring(adjustedlastIndex, fileName.length());
		if (StringUtils3.isEmpty(extension)) {
			return false;
		}

		extension = extension.toLowerCase();
		boolean isImage = extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg")
				|| extension.equals("bmp");
		return isImage;
	}

	@FragmentLayout(R.layout.fans_photo_select)
	public static class SelectPhotoFragment extends PullGridFragment<SelectedPhoto> {

		private List<SelectedPhoto> mData;
		/**
		 * Number of photos currently checked. toggleSelection keeps it in step with the checked
		 * flags and compares it with mCount to enforce the limit.
		 */
		private int mCurrentCount = 0;
		private int mCount;
		private boolean mIsSingle;

		public void setIsSingle(boolean single) {
			mIsSingle = single;
		}

		public void setCount(int count) {
			mCount = count;
		}

		@Override
		protected int getNumColumns() {
			return 4;
		}

		@Override
		protected void loadData(PullFragment.RefreshType type) {
			mData = queryImages();
			appendItems(mData);
			// The whole result arrives in one query, so pulling for more is turned off after the
			// first load.
			setMode(PullToRefreshBase.Mode.DISABLED);
		}

		@Override
		protected int[] getLayoutIds() {
			return new int[] { R.layout.fans_photo_select_item };
		}

		@Override
		public void bindView(View root, SelectedPhoto data) {
			if (mIsSingle) {
				HomeViewBinder.bindSelectPhotoPlain(root, data);
			} else {
				HomeViewBinder.bindSelectPhoto(root, data);
			}
		}

		@Override
		protected void onItemClicked(SelectedPhoto data) {
			if (mIsSingle) {
				returnSinglePath(data);
			} else {
				toggleSelection(data);
			}
		}

		private void returnSinglePath(SelectedPhoto data) {
			Intent intent = new Intent();
			intent.putExtra(SINGLE_PATH, data.path);
			getActivity().setResult(RESULT_OK, intent);
			getActivity().finish();
		}

		private void toggleSelection(SelectedPhoto data) {
			// At the limit only new selections are refused, and unchecking still works. With
			// mCount 9 and 9 photos checked, tapping an unchecked photo shows the toast, while
			// tapping a checked one drops the count to 8.
			if (mCount == mCurrentCount && !data.checked) {
				AppUtils2.showToastText(getString(R.string.fans_photo_limit, mCount));
			} else {
				new Thread(new FansSelectPhotoRunnable(this, data)).start();

				data.checked = data.checked ? false : true;
				if (data.checked) {
					mCurrentCount++;
				} else {
					mCurrentCount--;
				}
				// Redraws the grid so the changed checked flag shows.
				notifyDataSetChanged();
			}
		}

		/**
		 * Paths come back in grid order, not in the order they were tapped. With nothing checked,
		 * an empty array is returned.
		 */
		public void onFinish() {
			List<String> paths = getSelectedPaths();
			String[] pathArray = new String[paths.size()];
			Intent intent = new Intent();
			intent.putExtra(ALL_PATH, paths.toArray(pathArray));
			getActivity().setResult(RESULT_OK, intent);
			getActivity().finish();
		}

		private ArrayList<SelectedPhoto> queryImages() {
			ArrayList<SelectedPhoto> photos = new ArrayList<SelectPhoto.SelectedPhoto>();
			Cursor cursor = null;
			try {
				String[] IMAGE_PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
				cursor = getActivity().getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null,
						MediaStore.Images.Media._ID);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						SelectedPhoto photo = new SelectedPhoto();
						int ImageId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
						int pathColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						File file = new File(cursor.getString(pathColumnIndex));
						// Skips rows that cannot be shown. Only missing or zero-length files also
						// have their MediaStore row deleted; files with other extensions stay
						// indexed.
						if (!file.exists() || file.length() == 0 || !isImageFile(file.getName())) {
							// 如果文件已删除，则清除对应的数据库
							if (!file.exists() || file.length() == 0) {
								getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										MediaStore.Images.Media._ID + "=" + cursor.getString(ImageId), null);
							}
							continue;
						}

						photo.path = cursor.getString(pathColumnIndex);
						photos.add(photo);
					}
				}
			} catch (Exception e) {
				// Any failure, including a failed delete, ends the scan but keeps the photos
				// collected so far, and the cursor is still closed in finally.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			// The query sorts by ascending _ID, so reversing puts the highest IDs at the top of
			// the grid.
			Collections.reverse(photos);
			return photos;
		}

		private List<String> getSelectedPaths() {
			List<String> paths = new ArrayList<String>();
			// Returns an empty list if loadData has not run or found no images.
			if (CollectionUtil.isEmpty(mData)) {
				return paths;
			}

			for (SelectedPhoto photo : mData) {
				if (photo.checked) {
					paths.add(photo.path);
				}
			}
			return paths;
		}
	}

	/**
	 * One grid entry holding its file path and whether it is checked. The fragment changes checked
	 * directly.
	 */
	public static class SelectedPhoto {
		public String path;
		public boolean checked = false;
	}
}
