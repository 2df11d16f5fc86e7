/*
 * A full-screen dialog that shows a grid of four icon-and-label actions plus a close button, and
 * can start the camera on a newly created image file. The public constructor loads the layout and
 * stores the host Activity. prepare() must then be called to fill the grid and wire the close
 * button. Each grid item gets a KiwiFansFullScreenActionListener holding the adapter and the
 * item's position. The static accessors let such outside listeners start takePhoto and read back
 * its file path, the Activity and the photo callback.
 */
package com.duowan.kiwipad.fans.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.kiwipad.R;

import java.io.File;
import java.io.IOException;

import app.core.BitmapFileUtils;
import app.core.KiwiFansFullScreenCloseClickListener;
import app.core.KiwiFansFullScreenActionListener;
import app.core.Logger4;
import app.core.ChannelNavigator;

public class KiwiFansFullScreen extends Dialog {

    private ImageButton mImageButton;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private OnTakePhotoListener mOnTakePhoto;
    private View.OnClickListener mOnClickListener;
    private Activity mActivity;
    /**
     * Absolute path of the most recent file made by takePhoto. It stays null until a file is
     * created and keeps its old value if a later attempt fails.
     */
    private String mPhotoPath;

    public static void launchCamera(KiwiFansFullScreen screen) {
        screen.takePhoto();
    }

    public static String getPhotoPath(KiwiFansFullScreen screen) {
        return screen.mPhotoPath;
    }

    public static Activity getActivity(KiwiFansFullScreen screen) {
        return screen.mActivity;
    }

    public KiwiFansFullScreen(Activity context) {
        // The Activity is stored only after the chained constructor returns, so nothing in that
        // constructor may use mActivity.
        this(context, android.R.style.Theme_Black_NoTitleBar);
        this.mActivity = context;
    }

    private KiwiFansFullScreen(Activity context, int theme) {
        super(context, theme);
        setContentView(R.layout.fans_dialog_full_screen);
    }

    /**
     * The item-click listener is read at this moment, so setOnItemClick must come before prepare;
     * later calls do not reach the grid. It also needs mActivity, which the public constructor has
     * already set.
     */
    public void prepare() {
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setAdapter(new FansActionAdapter(mActivity));
        gridView.setOnItemClickListener(this.mOnItemClickListener);
        this.mImageButton = (ImageButton) findViewById(R.id.close);
        this.mImageButton.setOnClickListener(new KiwiFansFullScreenCloseClickListener(this));
    }

    public class FansActionAdapter extends BaseAdapter {

        /**
         * icons and labels are parallel: entry i of one matches entry i of the other. getCount
         * uses icons.length, so both arrays must stay the same length (four) or getView will index
         * past labels.
         */
        private int[] icons = new int[] { R.drawable.fans_take_pic, R.drawable.fans_photo,
                R.drawable.fans_voice, R.drawable.fans_word };

        private int[] labels = new int[] { R.string.fans_take_pic, R.string.fans_photo,
                R.string.fans_voice, R.string.fans_word };

        private LayoutInflater inflater;

        /**
         * Exposes the enclosing dialog to listeners that are given only the adapter.
         */
        public final KiwiFansFullScreen screen = KiwiFansFullScreen.this;

        public FansActionAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position alone; no data object backs them.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, but the icon, label and click listener are reset on every
            // call, so a reused view always reflects the new position.
            if (null == convertView) {
                convertView = this.inflater.inflate(R.layout.fans_home_dialog_item, parent, false);
            }
            ImageButton iconButton = (ImageButton) convertView.findViewById(R.id.imageButton);
            iconButton.setImageResource(icons[position]);
            // A fresh listener per bind carries the current position, so a click on a recycled
            // view reports the right action.
            iconButton.setOnClickListener(new KiwiFansFullScreenActionListener(this, position));
            TextView labelTextView = (TextView) convertView.findViewById(R.id.title);
            labelTextView.setText(labels[position]);
            return convertView;
        }

    }

    public static interface OnTakePhotoListener {
        public void onPhotoTaken(String path);
    }

    public void setOnTakePhoto(OnTakePhotoListener onTakePhoto) {
        this.mOnTakePhoto = onTakePhoto;
    }

    public void setOnItemClick(AdapterView.OnItemClickListener onItemClick) {
        this.mOnItemClickListener = onItemClick;
    }

    public static OnTakePhotoListener getOnTakePhoto(KiwiFansFullScreen screen) {
        return screen.mOnTakePhoto;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * If createImageFile throws, the error is logged, photoFile stays null and the camera is not
     * opened. On success the path is saved first, then image capture is launched with the file's
     * Uri as the target.
     */
    private void takePhoto() {
        File photoFile = null;
        try {
            photoFile = BitmapFileUtils.createImageFile(null);
            mPhotoPath = photoFile.getAbsolutePath();
        } catch (IOException e) {
            Logger4.error(this, e.getMessage());
        }
        if (photoFile != null) {
            ChannelNavigator.openImageCapture(mActivity, Uri.fromFile(photoFile));
        }
    }

}
