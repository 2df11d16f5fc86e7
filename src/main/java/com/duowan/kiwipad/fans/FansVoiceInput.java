/*
 * Records a voice clip, plays it back, optionally attaches one photo, and sends them through
 * FansModel.sendPost. The record button has two modes. resetViews arms it for recording with the
 * touch listener. showRecordResult switches it to a play/stop click once a take is kept. A
 * LongClickTask starts recording and arms a 60-second TimeOutTask, and stopRecording (from
 * finishRecord or the timeout) ends the take. mAudioPath and mPhotoPath carry the results to
 * submit, and FansVoiceResultHandler reacts to the send outcome.
 */
package com.duowan.kiwipad.fans;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.biz.fans.AudioRecord;
import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.ui.VoiceBar;

import java.io.IOException;

import app.core.AppUtils2;
import app.core.BitmapFileUtils;
import app.core.ActivityLayout;
import app.core.EventCallback;
import app.core.FansAudioSettingsClickListener;
import app.core.FansPhotoCaptureListener;
import app.core.FansPhotoPickerClickListener;
import app.core.FansVoicePermissionRunnable;
import app.core.FansVoicePlaybackCompletionListener;
import app.core.FansVoiceResetClickListener;
import app.core.FansVoiceToggleClickListener;
import app.core.FansVoiceTouchListener;
import app.core.FansVoiceVolumeListener;
import app.core.FrameAnimationDrawable;
import app.core.LazyView;
import app.core.Logger4;
import app.core.ScreenUtils;
import app.core.StringUtils3;
import app.core.ViewBinder;

/**
 * 粉丝说录音页面. <br/>
 */
@ActivityLayout(layout = R.layout.fans_voice_input)
public class FansVoiceInput extends FansLoginedActivity
{
    /**
     * Its tag holds a Boolean: false at creation and after stopPlaying, true once startPlaying has
     * begun.
     */
    private LazyView<ImageButton> mRecordButton;

    private LazyView<RelativeLayout> mLayoutAddPic;

    private LazyView<RelativeLayout> mLayoutImage;

    private LazyView<ImageButton> mAddPicButton;

    private LazyView<ImageView> mImage;

    private LazyView<TextView> mHint;

    private LazyView<TextView> mError;

    private LazyView<TextView> mRecordAgainButton;

    private LazyView<TextView> mVoiceTime;

    private LazyView<VoiceBar> mVolume;
    
    /**
     * Non-null only between startPlaying and stopPlaying, which stops and releases it.
     */
    private MediaPlayer mMediaPlayer;
    
    /**
     * Set only when a take is kept; resetViews clears it, and submit sends nothing while it is
     * empty.
     */
    private String mAudioPath;
    
    /**
     * Set by setPhotoPath or from the gallery result; a cancelled camera result sets it back to
     * null.
     */
    private String mPhotoPath;
    
    /**
     * The pending long-press task, read and replaced through getRecordStarter and
     * setRecordStarter; a cancelled task's run and stopRecording both clear it.
     */
    private LongClickTask mLongClick;
    
    /**
     * Armed when recording starts; cleared by TimeOutTask.cancel and by stopRecording, so a
     * non-null value means a running timeout.
     */
    private TimeOutTask mTimeOut;
    
    private AudioRecord mAudioRecord;
    
    private View.OnTouchListener mRecordListener = new FansVoiceTouchListener(this);
    
    private View.OnClickListener mPlay = new FansVoiceToggleClickListener(this);
    
    private View.OnClickListener mRecordAgain = new FansVoiceResetClickListener(this);;
    
    private DialogInterface.OnClickListener mTakePhoto = new FansPhotoCaptureListener(this);;
    
    private DialogInterface.OnClickListener mSelectSinglePhoto = new FansAudioSettingsClickListener(this);;
    
    private View.OnClickListener mSelectPhoto = new FansPhotoPickerClickListener(this);
    
    /**
     * Package-private so FansVoiceResultHandler can dismiss it when the send result arrives.
     */
    Dialog mDialog;
    /**
     * The annotation binds this callback to FansModel events, so send results reach
     * FansVoiceResultHandler.
     */
    @ViewBinder.EventBinding(target = FansModel.class)
    private EventCallback mHandler = new FansVoiceResultHandler(this);
    /** 长按这么久后开始录音 */
    private final static long INTERVAL = 500;

    /** 录制声音的最短时间 */
    private final static long MIN_RECORD_TIME = 1300;

    /**
     * Passed to postDelayed in milliseconds, so a take is cut off after 60 seconds.
     */
    private final static int RECORD_TIMEOUT = 60000;
    
    /**
     * Runnable that, when run, either discards itself (if cancelled first) or starts a take;
     * isStarted lets callers tell whether run got past the cancel check.
     */
    public class LongClickTask implements Runnable
    {
        private boolean cancelled = false;

        private boolean started = false;

        public LongClickTask()
        {
        }

        public boolean isStarted()
        {
            return started;
        }
        
        public void cancel()
        {
            cancelled = true;
        }

        @Override
        public void run()
        {
            // A cancel that lands before run only clears the activity's reference; no recording
            // starts.
            if (cancelled)
            {
                mLongClick = null;
            }
            else
            {
                // Set before the permission check, so isStarted is true even when permission is
                // missing and only the error is shown.
                started = true;
                if (mAudioRecord.hasPermission())
                {
                    startRecording();
                    // A fresh timeout per take; finishRecord cancels it if the user ends the take
                    // first.
                    mTimeOut = new TimeOutTask();
                    new Handler().postDelayed(mTimeOut, RECORD_TIMEOUT);
                }
                else
                {
                    showError();
                }
            }
        }
    }
    
    /**
     * Posted for 60000 ms when recording starts; it ends the take unless cancelled first.
     */
    public class TimeOutTask implements Runnable
    {
        private boolean cancelled = false;

        private TimeOutTask()
        {
        }

        public void cancel()
        {
            cancelled = true;
            // Clearing the field here tells finishRecord and onDestroy there is nothing left to
            // cancel.
            mTimeOut = null;
        }

        @Override
        public void run()
        {
            if (!cancelled)
            {
                stopRecording();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mAudioRecord = new AudioRecord(this);
        // Starts with false, meaning nothing is playing.
        mRecordButton.getView().setTag(false);
        mDialog = AppUtils2.createProgressDialog(this, R.string.fans_write_sending);
        resetViews();
        // Runs the permission runnable 200 ms after creation rather than inside onCreate.
        new Handler().postDelayed(new FansVoicePermissionRunnable(this), 200);
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onDestroy()
    {
        // Cancelling first stops a pending timeout from calling stopRecording after the activity
        // is gone.
        if (mTimeOut != null)
        {
            mTimeOut.cancel();
        }
        stopPlaying();
        super.onDestroy();
        ViewBinder.newInstance(FansModel.class).clean();
    }

    /** {@inheritDoc} */
    @Override
    public void onStop()
    {
        // Stops the recorder when the activity leaves the screen so it does not keep capturing;
        // the views are left as they are.
        if (mAudioRecord.isRecording())
        {
            mAudioRecord.stop();
        }
        super.onStop();
    }
    
    private void startRecording()
    {
        // The volume bar is shown before start(); a volume listener is attached to drive it.
        mVolume.getView().setVisibility(View.VISIBLE);

        mAudioRecord.setOnVolumeChangeListener(new FansVoiceVolumeListener(this));

        // When start() returns false only a toast appears; the hint and button image are left
        // unchanged.
        if (mAudioRecord.start())
        {
            playGifAnimation(mRecordButton.getView(), R.raw.gif_fans_voice_recording);
            mHint.getView().setText(R.string.fans_unpress_stop);
        }
        else
        {
            AppUtils2.showToast(R.string.sorry_unknow_error);
        }

    }
    
    private void startPlaying()
    {
        // Marks playback active before the player is built; stopPlaying puts it back to false.
        mRecordButton.getView().setTag(true);
        playGifAnimation(mRecordButton.getView(), R.raw.gif_fans_voice_playing);
        try
        {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mAudioPath);
            // prepare() is synchronous, so start() can follow immediately; the completion listener
            // is set before start.
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new FansVoicePlaybackCompletionListener(this));
            mMediaPlayer.start();
            
        }
        catch (IOException e)
        {
            Logger4.logException(this, e);
            // Restores the play icon, releases a partly built player and resets the tag.
            stopPlaying();
        }
    }
    
    private void stopRecording()
    {
        // Both tasks are dropped so a later long press and timeout start from a clean state.
        mTimeOut = null;
        mLongClick = null;
        
        mVolume.getView().setVisibility(View.GONE);

        mAudioRecord.stop();
        
        // For example, a take whose getAudioLens() returns 1200 is below 1300, so the views go
        // back to record mode and the take is not kept.
        if(mAudioRecord.getAudioLens() < MIN_RECORD_TIME)
        {
            resetViews();
            AppUtils2.showToast(R.string.fans_record_too_short);
        }
        else
        {
            // Only a take of at least MIN_RECORD_TIME sets mAudioPath, which is what submit
            // requires.
            mAudioPath = mAudioRecord.getAudioFile();
            showRecordResult();
        }
    }
    
    private void stopPlaying()
    {
        // The icon is reset before the release attempt, so the button shows play even if release
        // throws.
        mRecordButton.getView().setImageResource(R.drawable.fans_voice_play_button);
        try
        {
            // The player is stopped if it is playing, then released. An
            // IllegalStateException is logged, and the tag is reset either way.
            if (mMediaPlayer != null)
            {
                if (mMediaPlayer.isPlaying())
                {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        catch (IllegalStateException e)
        {
            Logger4.logException(this, e);
        }
        mRecordButton.getView().setTag(false);
    }
    
    
    /** {@inheritDoc} */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册等其他地方选择照片
        if (requestCode == 33 && resultCode == RESULT_OK)
        {
            mPhotoPath = data.getStringExtra("single_path");
            showImage();
        }
        // 从拍照返回
        if (requestCode == 34 && resultCode == RESULT_OK)
        {
            BitmapFileUtils.scanFile(this, mPhotoPath);
            showImage();
        }
        else if (requestCode == 34)
        {
            // A cancelled camera capture drops the path, so submit sends the audio alone.
            mPhotoPath = null;
        }

    }
    
    /**
     * Switches from the add-photo button to the image view and shows the photo scaled to fit.
     */
    private void showImage()
    {
        mLayoutImage.getView().setVisibility(View.VISIBLE);
        mLayoutAddPic.getView().setVisibility(View.GONE);
        Bitmap bm = null;

        // For a 1080x1920 screen this gives maxWidth 810 and maxHeight 1152.
        int maxWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.75);
        int maxHeight = (int) (ScreenUtils.getScreenHeight(this) * 0.6);

        int orientation = BitmapFileUtils.getOrientation(mPhotoPath);
        switch (orientation)
        {
            case 0:
                bm = BitmapFileUtils.decodeFile(mPhotoPath, maxWidth, maxHeight);
                break;
            case 180:
                bm = BitmapFileUtils.rotate(180, BitmapFileUtils.decodeFile(mPhotoPath, maxWidth, maxHeight));
                break;
            // For other orientations such as 90 or 270, the bounds are passed swapped because the
            // rotation swaps width and height.
            default:
                bm = BitmapFileUtils.rotate(orientation, BitmapFileUtils.decodeFile(mPhotoPath, maxHeight, maxWidth));
                break;
        }
        mImage.getView().setImageBitmap(bm);
        // Tapping the shown image opens the photo choice again.
        mImage.getView().setOnClickListener(mSelectPhoto);
        mImage.getView().setScaleType(ImageView.ScaleType.CENTER);
    }
    
    /**
     * Returns the screen to record mode and forgets the audio path.
     */
    private void resetViews()
    {
        mLayoutAddPic.getView().setVisibility(View.GONE);
        mLayoutImage.getView().setVisibility(View.GONE);
        mHint.getView().setText(getString(R.string.fans_press_talk));
        mRecordAgainButton.getView().setVisibility(View.GONE);
        mVolume.getView().setVisibility(View.GONE);
        mVoiceTime.getView().setVisibility(View.GONE);

        mRecordButton.getView().setImageResource(R.drawable.icon_fans_record_voice_button_normal);
        // The touch listener drives recording; the click listener is removed so a tap does not
        // start playback.
        mRecordButton.getView().setOnTouchListener(mRecordListener);
        mRecordButton.getView().setOnClickListener(null);
        
        mAudioPath = null;
    }

    /**
     * Static accessors let the app.core listener classes reach this activity's private state and
     * methods.
     */
    public static void clearVoice(FansVoiceInput v) {
        v.resetViews();
    }

    public static void startPlayback(FansVoiceInput v) {
        v.startPlaying();
    }

    public static void stopPlayback(FansVoiceInput v) {
        v.stopPlaying();
    }

    public static AudioRecord getAudioRecord(FansVoiceInput v) {
        return v.mAudioRecord;
    }

    public static LazyView<VoiceBar> getVoiceBarStub(FansVoiceInput v) {
        return v.mVolume;
    }

    public static void setPhotoPath(FansVoiceInput v, String path) {
        v.mPhotoPath = path;
    }

    public static DialogInterface.OnClickListener getTakePhotoListener(FansVoiceInput v) {
        return v.mTakePhoto;
    }

    public static DialogInterface.OnClickListener getSelectPhotoListener(FansVoiceInput v) {
        return v.mSelectSinglePhoto;
    }

    /**
     * Removing the touch listener stops further recording attempts; the error text stays visible.
     */
    private void showError()
    {
        mRecordButton.getView().setOnTouchListener(null);
        mError.getView().setVisibility(View.VISIBLE);
    }
    
    /**
     * Switches the record button to play mode and offers the add-photo and record-again buttons.
     */
    private void showRecordResult()
    {
        mLayoutAddPic.getView().setVisibility(View.VISIBLE);
        mAddPicButton.getView().setOnClickListener(mSelectPhoto);
        mLayoutImage.getView().setVisibility(View.GONE);
        
        mHint.getView().setText(getString(R.string.fans_click_play));
        mRecordAgainButton.getView().setVisibility(View.VISIBLE);
        mRecordAgainButton.getView().setOnClickListener(mRecordAgain);

        mVolume.getView().setVisibility(View.GONE);
        mVoiceTime.getView().setVisibility(View.VISIBLE);
        // The length shown comes from getAudioLensInt() of the take just kept.
        mVoiceTime.getView().setText(getString(R.string.fans_voice_len, mAudioRecord.getAudioLensInt()));
        mRecordButton.getView().setImageResource(R.drawable.fans_voice_play_button);
        mRecordButton.getView().setOnTouchListener(null);
        // The button now toggles playback instead of recording.
        mRecordButton.getView().setOnClickListener(mPlay);
        
    }
    
    private void playGifAnimation(ImageView imageView, int resId)
    {
        try
        {
            FrameAnimationDrawable animationDrawable = new FrameAnimationDrawable(getResources().openRawResource(resId));
            // setOneShot(false) makes the animation loop until the image is replaced.
            animationDrawable.setOneShot(false);
            imageView.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
        catch (IOException e)
        {
            // On a read failure the image view keeps its current drawable.
            Logger4.logException(this, e);
        }
        
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.fans_select_photo, menu);
        MenuItem item = menu.findItem(R.id.fans_select_done);
        // Reuses the shared menu resource but labels its done item with the send text.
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
                // The done item sends; other items pass straight to the superclass.
                submit();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    private void submit()
    {
        // Without a kept take, nothing is sent and no message appears.
        if(!StringUtils3.isEmpty(mAudioPath))
        {
            String[] inputFiles;
            // Index 0 always holds the audio; a photo, when present, goes to index 1, for example
            // audio plus photo gives [audio, photo].
            if(StringUtils3.isEmpty(mPhotoPath))
            {
                inputFiles = new String[1];
            }
            else
            {
                inputFiles = new String[2];
                inputFiles[1] = mPhotoPath;
            }
            
            inputFiles[0] = mAudioPath;
            // The dialog stays up until FansVoiceResultHandler dismisses it.
            mDialog.show();
            ViewBinder.newInstance(FansModel.class).sendPost(null,inputFiles);
        }
    }
    
    // Accessors for FansVoiceTouchListener: the pending long press, the recorder, and ending a take.
    public static LongClickTask getRecordStarter(FansVoiceInput input)
    {
        // Null when no long press is pending.
        return input.mLongClick;
    }

    public static void setRecordStarter(FansVoiceInput input, LongClickTask task)
    {
        input.mLongClick = task;
    }

    public static AudioRecord getVoiceRecorder(FansVoiceInput input)
    {
        return input.mAudioRecord;
    }

    public static void finishRecord(FansVoiceInput input)
    {
        // Cancelling first keeps the pending timeout from running stopRecording a second time.
        if (input.mTimeOut != null)
        {
            input.mTimeOut.cancel();
        }
        input.stopRecording();
    }
}
