/*
 * Passes video decoder calls to a single static DecoderAgent that setAgent installs. Each private
 * instance method checks for an agent first. Without one it logs an error and returns, and
 * decodeVideo returns -1 in that case. isAvailable reports false until an agent is set and
 * otherwise asks the agent.
 */
package com.duowan.mobile.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import app.core.Logger;

public class OMXDecoder {
    /**
     * Static, so one agent serves every instance, and setAgent replaces it for all of them.
     */
    static private DecoderAgent agent = null;
	private static final String TAG = "OMXDecoder";
	
	public interface DecoderAgent{
		boolean isDecoderAvailable();
		void openVideoDecoder(int arg1, int arg2, int arg3, int arg4);
		int decodeVideo2(byte[] arg1, int arg2, long arg3);
		void setExtraHeader2(byte[] arg1, int arg2);
		void close2();
		
	}
	
	public static boolean isAvailable(){
		return agent == null ? false : agent.isDecoderAvailable();
	}
	
	public static void setAgent(DecoderAgent agent){
		OMXDecoder.agent = agent;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void openVideoDec(int arg1,int arg2, int arg3, int arg4){
		if(agent==null){
			Logger.error(TAG, "sAgent not set yet");
			return;
		}
		agent.openVideoDecoder(arg1, arg2, arg3, arg4);
	}
	
	@SuppressLint("NewApi")
	private int decodeVideo(byte[] arg1,int arg2,long arg3,long arg4, long arg5, long arg6){
		int ret = -1;
		if(agent==null){
			Logger.error(TAG, "sAgent not set yet");
			return ret;
		}
		
		ret = agent.decodeVideo2(arg1, arg2, arg3);
		return ret;
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setExtraHeader(byte[] arg1,int arg2){
		if(agent==null){
			Logger.error(TAG, "sAgent not set yet");
			return;
		}
		agent.setExtraHeader2(arg1, arg2);
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void close(){
		if(agent==null){
			Logger.error(TAG, "sAgent not set yet");
			return;
		}
		agent.close2();
	}
}
