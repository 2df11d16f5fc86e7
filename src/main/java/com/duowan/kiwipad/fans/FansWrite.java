/*
 * Composes a text post with photos and sends it through FansModel.sendPost. PhotoAdapter holds the
 * photo paths plus the mAddFlag sentinel. Every insertion in the shown code is at index 0, so the
 * sentinel, added first, stays last, and a count above 1 means at least one photo. The embedded
 * ChatInputBar has its private edit field swapped by reflection for mFansInput, so its smile panel
 * feeds this activity's text box. Send results arrive through FansWriteResultHandler.
 */
package com.duowan.kiwipad.fans;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBar;
import com.duowan.kiwipad.channelpage.chatinputbar.ChatInputBarContainer;
import com.duowan.kiwipad.ui.KiwiFansDialog;
import com.duowan.kiwipad.ui.widget.KeyboardLayout;
import com.duowan.kiwipad.ui.widget.NoScrollGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.AppUtils2;
import app.core.BitmapFileUtils;
import app.core.ActivityLayout;
import app.core.EventCallback;
import app.core.FansImageRemoveClickListener;
import app.core.FansKeyboardChangeListener;
import app.core.FansWritePhotoCountListener;
import app.core.FansWritePhotoListener;
import app.core.FansWriteTouchListener;
import app.core.HomeViewBinder;
import app.core.LazyView;
import app.core.Logger4;
import app.core.ChannelNavigator;
import app.core.SmileCache;
import app.core.ViewBinder;

@ActivityLayout(layout = R.layout.fans_write)
public class FansWrite extends FansLoginedActivity implements AdapterView.OnItemClickListener
{
    /**
     * Intent extra holding photo paths to preload, each inserted at the front of the grid.
     */
    public static final String INPUT_FILES = "input_files";

    private LazyView<NoScrollGridView> mPhotoGrid;

    private LazyView<RelativeLayout> mReminder;

    private LazyView<ChatInputBarContainer> mInputBarContainer;

    private LazyView<EditText> mFansInput;

    private ChatInputBar mInputBar;

    private View.OnTouchListener mOnTouchListener;

    private PhotoAdapter mWriteAdapter;

    /**
     * Sentinel for the add-photo slot; the instanceof String checks tell it apart from photo
     * paths.
     */
    private Object mAddFlag = new Object();

    /**
     * Camera output path, set through setPhotoPath before the capture result arrives.
     */
    private String mCurrentPhotoPath;

    private DialogInterface.OnClickListener mTakePhoto = new FansWritePhotoListener(this);

    private DialogInterface.OnClickListener mSelectPhoto = new FansWritePhotoCountListener(this);

    @ViewBinder.EventBinding(target = FansModel.class)
    private EventCallback mHandler = new FansWriteResultHandler(this);

    /**
     * Package-private so FansWriteResultHandler can dismiss it.
     */
    Dialog mDialog;
    
    /** {@inheritDoc} */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33 && resultCode == RESULT_OK)
        {
            // Each path goes to index 0, so the order reverses: [a, b] becomes [b, a, add-slot].
            String[] paths = data.getStringArrayExtra("all_path");
            if (paths != null && paths.length > 0)
            {
                for (String path : paths)
                {
                    mWriteAdapter.insertItem(0, path);
                }
            }

            mWriteAdapter.notifyDataSetChanged();
        }
        if (requestCode == 34 && resultCode == RESULT_OK)
        {
            mWriteAdapter.insertItem(0, mCurrentPhotoPath);
            mWriteAdapter.notifyDataSetChanged();
            BitmapFileUtils.scanFile(this, mCurrentPhotoPath);
        }
        // The reminder is only hidden here, never shown again, once any photo exists.
        if (mWriteAdapter.getCount() > 1)
        {
            mReminder.getView().setVisibility(View.GONE);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mDialog = AppUtils2.createProgressDialog(this, R.string.fans_write_sending);
        // The adapter and input bar must exist before preloaded files are inserted below.
        initAdapter();
        initInputBar();

        String[] inputFiles = this.getIntent().getStringArrayExtra(INPUT_FILES);
        if (inputFiles != null)
        {
            for (String path : inputFiles)
            {
                mWriteAdapter.insertItem(0, path);
            }
        }

        if (mWriteAdapter.getCount() > 1)
        {
            mReminder.getView().setVisibility(View.GONE);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ViewBinder.newInstance(FansModel.class).clean();
    }

    public static View.OnTouchListener getInputTouchListener(FansWrite w)
    {
        return w.mOnTouchListener;
    }

    public static PhotoAdapter getPhotoAdapter(FansWrite w)
    {
        return w.mWriteAdapter;
    }

    public static ChatInputBar getSmileInput(FansWrite w)
    {
        return w.mInputBar;
    }

    public static void setPhotoPath(FansWrite w, String path)
    {
        w.mCurrentPhotoPath = path;
    }

    public static LazyView<RelativeLayout> getAddPhotoStub(FansWrite w)
    {
        return w.mReminder;
    }

    /**
     * The grid starts with only the add slot, so getCount() is 1 with no photos.
     */
    private void initAdapter()
    {
        mWriteAdapter = new PhotoAdapter();
        mWriteAdapter.insertItem(0, mAddFlag);
        mPhotoGrid.getView().setAdapter(mWriteAdapter);
        mPhotoGrid.getView().setOnItemClickListener(this);
    }

    private void initInputBar()
    {
        mInputBar = (ChatInputBar) mInputBarContainer.getView().findViewById(R.id.chat_input_bar);
        mInputBar.findViewById(R.id.smile_pager).setBackgroundResource(R.color.text_light_white);
        mInputBar.findViewById(R.id.chat_edit_container).setBackgroundResource(R.color.white);
        // The bar's own edit box and send button are hidden; mFansInput takes the edit box's
        // place.
        mInputBar.findViewById(R.id.input_edit).setVisibility(View.GONE);
        mInputBar.findViewById(R.id.input_edit).setEnabled(false);
        mInputBar.findViewById(R.id.send_button).setVisibility(View.GONE);

        try
        {
            // Replaces the bar's private mInputEdit with mFansInput and reads out its text touch
            // listener; if either field is missing, an error is logged and mOnTouchListener stays
            // null.
            Field field = mInputBar.getClass().getDeclaredField("mInputEdit");
            field.setAccessible(true);
            field.set(mInputBar, mFansInput.getView());

            field = mInputBar.getClass().getDeclaredField("mOnTouchListenerForText");
            field.setAccessible(true);
            mOnTouchListener = (View.OnTouchListener) field.get(mInputBar);

        }
        catch (NoSuchFieldException e)
        {
            Logger4.e(this, e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            Logger4.e(this, e.getMessage());
        }

        mFansInput.setOnTouchListener2(new FansWriteTouchListener(this));
        KeyboardLayout keyboardLayout = (KeyboardLayout) this.findViewById(R.id.father_layout);
        keyboardLayout.setOnKeyboardChange(new FansKeyboardChangeListener(this));

    }

    /** {@inheritDoc} */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.fans_select_photo, menu);
        MenuItem item = menu.findItem(R.id.fans_select_done);
        item.setTitle(getString(R.string.fans_write_send));
        return super.onCreateOptionsMenu(menu);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.fans_select_done:
                submit();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit()
    {
        String content = mFansInput.getView().getText().toString();
        // Only spaces are stripped, so "   " counts as blank; with no photos (count 1) that shows
        // the hint instead of sending.
        if ((content == null || content.replace(" ", "").equals("")) && mWriteAdapter.getCount() <= 1)
        {
            AppUtils2.showToast(R.string.fans_write_hint);
        }
        else
        {
            if(content == null)
            {
                content = "";
            }
            // The length check uses SmileCache.countPlainChars rather than the raw string length,
            // with 200 as the limit.
            if (SmileCache.countPlainChars(content) > 200)
            {
                AppUtils2.showToastText(getString(R.string.fans_send_post_max, 200));
            }
            else
            {
                // One slot per photo: a count of 3 (two photos plus the add slot) gives two paths,
                // taken from indices 0 and 1 because the sentinel is last.
                String[] inputFiles = new String[mWriteAdapter.getCount()-1];
                if (mWriteAdapter.getCount() > 1)
                {
                    for (int i = 0; i < mWriteAdapter.getCount()-1; i++)
                    {
                        inputFiles[i] = (String) mWriteAdapter.getItem(i);
                    }
                }
                mDialog.show();
                ViewBinder.newInstance(FansModel.class).sendPost(content,inputFiles);
            }
        }
        
    }

    /** {@inheritDoc} */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A photo tile opens the preview of every path at the tapped position; the add slot opens
        // the take-photo or pick-photo dialog.
        if (mWriteAdapter.getItem(position) instanceof String)
        {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < mWriteAdapter.getCount(); i++)
            {
                if (mWriteAdapter.getItem(i) instanceof String)
                {
                    list.add((String) mWriteAdapter.getItem(i));
                }
            }
            String[] stringArr = list.toArray(new String[list.size()]);
            // Since the sentinel is last, the tapped position is also that photo's index in
            // stringArr.
            ChannelNavigator.openFansPreview(this, stringArr, position);
        }
        else
        {
            KiwiFansDialog.Builder builder = new KiwiFansDialog.Builder(this);
            builder.setTopText2(this.getString(R.string.fans_take_photo_now)).setTopListener(mTakePhoto)
                    .setBottonText2(this.getString(R.string.fans_select_from_photo)).setBottonListener(mSelectPhoto)
                    .createAndShow();
        }
    }

    public class PhotoAdapter extends NoScrollGridView.ItemAdapter
    {
        /**
         * Exposes the owning activity to listener classes that receive this adapter.
         */
        public final FansWrite write = FansWrite.this;

        PhotoAdapter()
        {
            super(FansWrite.this);
            setItems(new ArrayList<Object>());
        }

        @Override
        public void bindView(View v, Object item)
        {
            // The removal listener receives the adapter and this tile's item.
            HomeViewBinder.bindPhotoSlot(v, item, new FansImageRemoveClickListener(this, item));
        }

        @Override
        public int getLayoutId()
        {
            return R.layout.fans_photo_select_item;
        }

    }
}
