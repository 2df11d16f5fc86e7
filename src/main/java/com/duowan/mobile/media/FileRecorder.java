/*
 * Records audio into a file through a native recorder and uses static flags so that only one
 * recording can be started at a time. startRecordToFile claims sStart and hands
 * StartRecordRunnable to RecordTaskExecutor; doStartRecord then creates the native recorder with
 * the MAX_DURATION limit and starts it. stopRecordToFile acts only after a start, claims sStop
 * once, and queues StopRecordRunnable. doStopRecord stops and releases the recorder, finishes the
 * file, and returns a voice path only for recordings longer than 1200. The static post methods
 * forward native volume and stop reports into the instance, and callback work is posted to the
 * main thread.
 */
package com.duowan.mobile.media;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.Logger;
import app.core.RecordErrorRunnable;
import app.core.RecordFileHelper;
import app.core.RecordTaskExecutor;
import app.core.RecordVolumeRunnable;
import app.core.StartRecordRunnable;
import app.core.StopRecordRunnable;
import app.core.VoiceFileNamer;

public class FileRecorder {
	/**
	 * Built on the main looper, so every runnable posted through it runs on the main thread.
	 */
	public static final Handler sMainHandler = new Handler(Looper.getMainLooper());
	private int mRecDuration;
	private int mStopReason;
	private String mFilename;
	/**
	 * Passed as the duration argument to MediaJobAudioRecorderCreate.
	 */
	private static final int MAX_DURATION = 60000;
	/**
	 * Native recorder handle, which stays 0 until doStartRecord assigns it.
	 */
	private long mCtx = 0; 
	public static final String VOICE_EXT = ".aud";
	// 录音状态标志位
	public static final int RECORDER_STOPPED = 0;
	public static final int RECORDER_STARTED = 1;
	public static final int RECORDER_FULL = 2;
	public static final int ERROR_INIT_RECORD_DEVICE = 401;
	/**
	 * Both flags are static and shared by all instances. sStart is set by the first successful
	 * start and sStop by the first successful stop.
	 */
	public static final AtomicBoolean sStart = new AtomicBoolean();
	public static final AtomicBoolean sStop = new AtomicBoolean();
	
	public int mUid = 0;
	public RecordCallback mCb = null;
	public  interface RecordCallback
	{
		public void onRecordStarted(int uid);
		public void onRecordStopped(int uid, int reason, int duration, String extrainfo);
		public void onRecordError(int extrainfo);
	}

	/**
	 * The duration argument is ignored, and the float argument is forwarded to updateVolume as the
	 * volume.
	 */
	private static void postAudioRecorderProcessEvent(Object obj, int duration, float frameRate)
	{
		FileRecorder recorder = (FileRecorder) obj;
		if (recorder != null)
			recorder.updateVolume(frameRate);
	}

	/**
	 * Forwards the error code and duration, and ignores a null recorder.
	 */
	private static void postAudioRecorderStopEvent(Object obj, int errCode, int duration)
	{
		FileRecorder recorder = (FileRecorder) obj;
		if (recorder != null)
			recorder.setStop(errCode, duration);
	}
	
	private void setStop(int errCode, int duration)
	{
		Logger.debug(this, "SetStop errCode %d duration %d", errCode, duration);
		mStopReason = errCode;
		// doStopRecord later compares this stored value with 1200. Without a stop event it keeps
		// its earlier value, which starts at 0.
		mRecDuration = duration;
		
		if (mCb != null)
			mCb.onRecordStopped(RECORDER_FULL, mUid, -1, "");
	}
	
	private void updateVolume(float volume)
	{
		Logger.debug(this, "Update volume " + volume);
		// A volume update is posted only when a callback is registered.
		if (mCb != null) {
			sMainHandler.post(new RecordVolumeRunnable(this, volume));
		}
	}

	public static boolean isRecordStarted() {
		return sStart.get();
	}
	
	public void startRecordToFile(int uid, String path, RecordCallback cb)
	{
		// compareAndSet lets exactly one caller win while sStart is true, and every other start
		// call is silently ignored.
		if(sStart.compareAndSet(false, true)) {
			Logger.debug(this, "Start Record To File " + path);
			this.mCb = cb;
			mUid = uid;
			this.mFilename = path;
			// The native start runs on RecordTaskExecutor instead of the calling thread.
			RecordTaskExecutor.execute(new StartRecordRunnable(this, uid, path, cb));
		}
	}
	
	public final void doStartRecord(int uid, String path, RecordCallback cb)
	{
		// The path is turned into bytes with the default charset, and uid is passed as the target
		// uid.
		mCtx = MediaJobAudioRecorderCreate(this, path.getBytes(), MAX_DURATION, uid);
		// A result of -960 is reported through mCb as ERROR_INIT_RECORD_DEVICE on the current
		// thread. Any other result posts RecordErrorRunnable to the main thread with cb and uid.
		if (MediaJobAudioRecorderStart(mCtx) == -960) {
			if (mCb != null)
				mCb.onRecordError(ERROR_INIT_RECORD_DEVICE);
		} else if (null != cb) {
			sMainHandler.post(new RecordErrorRunnable(this, cb, uid));
		}
	}
	
	public void stopRecordToFile(String path)
	{
		// Does nothing unless a recording has been started.
		if (!sStart.get()) return;
		if(sStop.compareAndSet(false, true)) {
			RecordTaskExecutor.execute(new StopRecordRunnable(this, path));
		}
	}
	
	public final String doStopRecord(String path) {
		Logger.debug(this, "Stop Recorder To File %s", path);
		MediaJobAudioRecorderStop(mCtx);
		MediaJobAudioRecorderRelease(mCtx);
		// The file is finished before the duration check, so short recordings are finished too.
		RecordFileHelper.finish(mFilename,mRecDuration);
		
		// For example, mRecDuration 1500 builds a path, while 800 returns an empty string.
		if (mRecDuration > 1200)
		{
			Logger.debug(this, "current temp voice filename = %s", mFilename);
			String filename = VoiceFileNamer.nameFor(mFilename);
			if (filename != null && filename.length() != 0) {
				path = getVoicePath(path, filename + VOICE_EXT);
			} else {
				return "";
			}
			return path;
		} else {
			return "";
		}
	}

	/**
	 * Keeps only the part of filename after the last separator and appends it to path without
	 * adding a separator. For example, path "/sdcard/v/" with "tmp/abc.aud" gives
	 * "/sdcard/v/abc.aud", and a null filename returns path unchanged.
	 */
	public static String getVoicePath(String path, String filename) {

        String voicePath = filename;
        if(voicePath != null)
        {
            int index = voicePath.lastIndexOf(File.separatorChar);
            if(index != -1)
            {
                voicePath = voicePath.substring(index + 1);
            }
        }else
        {
            voicePath = "";
        }
        path += voicePath;
		return path;
	}
	private native long MediaJobAudioRecorderCreate(Object recorder, byte[] filename, int duration, int targetUid);
	private native int MediaJobAudioRecorderStart(long ctx);
	private native int MediaJobAudioRecorderStop(long ctx);
	private native int MediaJobAudioRecorderRelease(long ctx);
	private native int MediaJobAudioRecorderGetRecordDuration(long ctx);
}
