/*
 * Full-screen image viewer. The launching intent supplies an array of image paths under PATH and a
 * start index under CURRENT. A pager shows one zoomable PhotoView per path; each page is inflated
 * when the pager asks for it and removed when the pager drops it. Tapping a photo goes to
 * FansPreviewCloseListener.
 */
package com.duowan.kiwipad.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.biz.fans.FansHelper;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseActivity;
import com.duowan.kiwipad.ui.widget.KiwiFansViewPager;

import app.core.ActivityLayout;
import app.core.FansPreviewCloseListener;
import app.core.HomeViewBinder;
import app.core.LazyView;
import app.core.Logger;
import android.support.v4.view.PagerAdapter;

import uk.co.senab.photoview.PhotoView;

@ActivityLayout(value = R.layout.fans_preview)
public class FansPreview extends BaseActivity {

	public static final String PATH = "all_path";
	public static final String CURRENT = "currentItem";
	
	// Views
	private LazyView<KiwiFansViewPager> mPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PreviewAdapter adapter = new PreviewAdapter();
		KiwiFansViewPager pager = mPager.getView();
		// If the array is absent, paths is null and getCount reports zero pages; the start index
		// defaults to 0.
		String[] paths = getIntent().getStringArrayExtra(PATH);
		int current = getIntent().getIntExtra(CURRENT, 0);
		adapter.setPaths(paths);
		pager.setAdapter(adapter);
		pager.setCurrentItem(current);
	}

	public class PreviewAdapter extends PagerAdapter {

		/**
		 * Starts empty, so the adapter has zero pages before setPaths is called.
		 */
		String[] paths = new String[0];
		
		public void setPaths(String[] paths) {
			this.paths = paths;
		}

		@Override
		public int getCount() {
            return (paths == null) ? 0 : paths.length;
		}

        public void updatePaths(String[] paths) {
			this.paths = paths;
		}

		@Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a reference match is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	View view = LayoutInflater.from(FansPreview.this).inflate(R.layout.fans_preview_item, null);
        	PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
        	// The listener receives this adapter, not the activity.
        	photoView.setOnPhotoTapListener(new FansPreviewCloseListener(this));
        	
			// If loading throws OutOfMemoryError, the error is logged and the page is still added,
			// without its image.
			try {
				// local paths start with "/", others are resolved by FansHelper
				String path = paths[position] != null ? paths[position]
						.startsWith("/") ? paths[position] : FansHelper
						.getImagePath(paths[position]) : "";
				HomeViewBinder.loadPhotoPath(photoView, path);
				photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			} catch (OutOfMemoryError e) {
				Logger.error(this, e);
			}
        	container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	// Removes the page created in instantiateItem; object is that page's view.
        	container.removeView((View) object);
        }
	}


}
