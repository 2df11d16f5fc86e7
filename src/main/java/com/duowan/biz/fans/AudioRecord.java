/*
 * Records microphone audio into one AMR file in the app cache directory and reports live loudness
 * while recording. start resets or creates the shared static MediaRecorder through prepare and
 * starts it. It then spawns a thread that polls the amplitude every 100 ms and posts a percentage
 * through the main-looper handler until stop clears mIsRecording. stop releases the recorder and
 * nulls the static field, so the next prepare builds a fresh one. The duration helpers parse the
 * finished file with getAmrDuration, a static method that other classes also call.
 */
package com.duowan.biz.fans;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.core.Logger4;

public class AudioRecord {
    
    public interface OnVolumeChangeListener {
        void onVolumeChange(int percent);
    }

	/**
	 * Static, so all instances share one recorder, and stop in any instance releases the recorder
	 * for all of them.
	 */
	static MediaRecorder mMediaRecorder;
	private String mFileName = "/tempaudio.amr";
	private String mFilePath = null;
	private Context mContext;
    private static final int MAX_VOLUME = 32767;
	/**
	 * The polling thread uses this as its loop condition, so clearing it in stop ends that thread
	 * after its current 100 ms sleep.
	 */
	boolean mIsRecording = false;
	
	Handler mHandler;
	OnVolumeChangeListener mOnVolumeChangeListener;
	
	public AudioRecord(Context context) {
		mContext = context;
		mHandler = new Handler(mContext.getMainLooper());
	}
	
	public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        mOnVolumeChangeListener = listener;
    }
	
	public boolean isRecording() {
		return mIsRecording;
	}
	
    
    /**
     * The old file is deleted first because hasPermission judges success only by the output file
     * having nonzero length afterwards. Source, format, encoder and output file are then set in
     * that order on a freshly created or reset recorder.
     */
    private void prepare() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        } else {
            mMediaRecorder.reset();
        }
        
        mFilePath = mContext.getCacheDir() + mFileName;
        File file = new File(mFilePath);
        if(file.exists()) {
        	file.delete();
        }
        
        // Set the audio source to the microphone
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Set the audio output to the AMR file format
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); 
        // Use the AMR codec
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); 
        // Set the recording filename
        mMediaRecorder.setOutputFile(mFilePath); 
    }
    
    /**
     * When MediaRecorder.prepare or start throws, the exception is logged, no polling thread is
     * started, and the current value of mIsRecording is returned.
     */
    public boolean start() {
    	prepare();
        try {
        	mMediaRecorder.prepare();
        	mMediaRecorder.start();
        	mIsRecording = true;
        	new Thread(new Runnable() {
                @Override
                public void run() {
                	Logger4.debug("AudioRecord", "start.");
                	int maxVolume = 0;
                	while (mIsRecording) {
                		int amplitude = 0;
                    	try {
                    		// A failed read is logged and leaves amplitude at 0, so the listener
                    		// gets 0 percent for that tick.
                    		amplitude = mMediaRecorder.getMaxAmplitude();
                        } catch(Exception e) {
                            Logger4.debug(AudioRecord.this, e);
                        }
                    	// Clamped to MAX_VOLUME, so the percent stays within 0..100. An amplitude
                    	// of MAX_VOLUME reports 100, and half of it reports 49.
                    	amplitude = amplitude > MAX_VOLUME ? MAX_VOLUME : amplitude;
                    	// The running peak only feeds the log line written when the loop ends.
                    	maxVolume = amplitude > maxVolume ? amplitude : maxVolume;
                    	if(mOnVolumeChangeListener != null) {
                    		// Computed on the polling thread and held in a final local, so the
                    		// posted runnable reports this tick's value rather than a later one.
                    		final int percent = (int) (100f * (float) amplitude / (float)MAX_VOLUME);
                    		mHandler.post(new Runnable() { // must post to UI thread
                                @Override
                                public void run() {
                                    mOnVolumeChangeListener.onVolumeChange(percent);
                                }
                    		});
                    	}
                    	try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Logger4.debug(AudioRecord.this, e);
                        }
                	}
                	Logger4.debug("AudioRecord", "Max live record amplitude:" + maxVolume);
                }
            }).start();
        } catch(Exception e) {
            Logger4.debug(this, e);
        }
        return mIsRecording;
    }
    
    /**
     * Does nothing unless recording. A RuntimeException from MediaRecorder.stop is only logged,
     * and finally still releases and nulls the recorder so the next prepare creates a new one.
     */
    public void stop() {
		if(mIsRecording) {
			mIsRecording = false;
			try {
	        	mMediaRecorder.stop();
			} catch (RuntimeException e) {
				Logger4.debug(this, e);
			} finally {
	        	mMediaRecorder.release();
	        	mMediaRecorder = null;
			}
		}
    }
    
    /**
     * Returns milliseconds from getAmrDuration, or -1 when reading the file throws IOException.
     */
    public long getAudioLens() {
        long audioLenMill = -1;
        try{
            audioLenMill = getAmrDuration(new File(mFilePath));
        }catch (IOException e) {
            Logger4.debug(this, e);
        }
        return audioLenMill;
    }
    
    public int getAudioLensInt()
    {
    	int audioLen = -1;
    	long audioLenMill = -1L;
        try{
        	audioLenMill = getAmrDuration(new File(mFilePath));
        	// round to the nearest second
        	audioLen = (audioLenMill % 1000L < 500L) ? (int) audioLenMill / 1000 : (int) audioLenMill / 1000 + 1;
        }catch (IOException e) {
            Logger4.debug(this, e);
        }
        return audioLen;
    }
    
    public String getAudioFile() {
    	return mFilePath;
    }
    
    /**
     * Probes microphone access by stopping any current recording, recording for about 100 ms, and
     * stopping again, which leaves the recorder released. Exceptions during start are logged and
     * swallowed, so the result rests only on whether the output file exists with length above
     * zero.
     */
    public boolean hasPermission() {
    	stop();
    	boolean hasPermission = true;
    	prepare();
    	try {
    	    mMediaRecorder.prepare();
            mMediaRecorder.start();
            mIsRecording = true;
            Thread.sleep(100);
        } catch(Exception e) {
            Logger4.debug(this, e);
        }
    	stop();
    	File file = new File(mFilePath);
        long fileLen = file.length();
        if(!file.exists() || fileLen <= 0) {
            hasPermission = false; 
        }
        return hasPermission;
    }
    
    /**
     * Starts at offset 6. At each position it reads one byte, uses bits 3 to 6 of it as an index
     * into packedSize, and jumps that entry plus one byte ahead, counting one frame per jump; the
     * frame count times 20 is then added to duration.
     */
    public static long getAmrDuration(File file) throws IOException {
        long duration = -1;
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0,    0};
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            long length = file.length();//文件的长度
            int pos = 6;//设置初始位置
            int frameCount = 0;//初始帧数
            int packedPos = -1;
            byte[] datas = new byte[1];//初始数据值
            while (pos <= length) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    // A read at or past end of file lands here, for example when pos equals
                    // length; duration is then taken from the file length, and an empty file gives
                    // 0.
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                // Example: byte 0x3C gives (0x3C >> 3) & 0x0F = 7, packedSize[7] is 31, so pos
                // moves 32 bytes ahead.
                packedPos = (datas[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }
            duration += frameCount * 20;//帧数*20
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return duration;
    }
}
