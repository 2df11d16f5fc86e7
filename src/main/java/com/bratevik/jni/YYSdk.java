/*
 * Bridges the signalsdk native library and a Java SdkHost. Loading the class loads the library,
 * and constructing an instance starts the SDK. Static native methods send requests and read
 * results, while instance methods are callbacks the native side invokes. Each callback forwards to
 * the host only when one is set. Outside debug event dispatch, host exceptions are caught and
 * logged under the YYSDK tag, and the byte-returning callbacks then fall back to an empty array.
 */
package com.bratevik.jni;

import android.util.Log;

import app.core.SdkHost;

/**
 * @ClassName: YYSdk
 * @Description: 给signalsdk层回调接口
 */
public class YYSdk {

    /**
     * Static, so setDebugMode on any instance changes event dispatch for every instance.
     */
    static boolean mDebug = false;

    private SdkHost mApi = null;

    static {
        // Runs once when the class is first loaded, before any native method can be called.
        System.loadLibrary("signalsdk");
    }

    public YYSdk(SdkHost api) {
        // The host is set before InitSDK, so it is in place if the native side calls back during
        // startup.
        mApi = api;
        InitSDK();
    }

    public native void InitSDK();
    public static native void DeInitSDK();

    public static native int sendRequest(int serviceType, int reqType, byte[] data);

    public static native byte[] getRow(int serviceType, int reqType, int rowId);
    public static native byte[] getAllRows(int serviceType, int reqType);
    public static native byte[] queryInfo(int serviceType, int cmd, int flag);

    public void setDebugMode(boolean flag)
    {
        mDebug = flag;
    }

    //事件统一处理入口
    public void onEvent(int type, int result, byte[] param) {

        if (mApi != null) {

            // In debug mode, host exceptions are not caught and pass back to the native caller.
            // Otherwise they are logged and dropped, so one failing packet does not stop dispatch.
            if(mDebug)
            {
                mApi.dispatchPacket(type, result, param);
            }
            else
            {
                try {
                    mApi.dispatchPacket(type, result, param);
                } catch (Exception e) {
                    if (e.getMessage() != null)
                        Log.e("YYSDK", e.getMessage());
                    else
                        Log.e("YYSDK", "unknow exception");
                }
            }
        }

    }

    public byte[] getToken() {

        byte[] token = null;

        if (mApi != null) {
            try {
                // A null from the host is passed through as is. Only a thrown exception or a
                // missing host gives an empty array.
                token = mApi.getCoreState();
            } catch (Exception e) {
                if (e.getMessage() != null)
                    Log.e("YYSDK", e.getMessage());
                else
                    Log.e("YYSDK", "unknow exception");
                token = "".getBytes();
            }
        }else{

            token = "".getBytes();
        }

        return token;
    }

    public byte[] getAntiRes(byte[] challenge) {

        byte[] res = null;

        if (mApi != null) {
            try {
                // The challenge bytes go to the host, and its result is returned unchanged. On
                // failure the result is an empty array.
                res = mApi.transformBytes(challenge);
            } catch (Exception e) {
                if (e.getMessage() != null)
                    Log.e("YYSDK", e.getMessage());
                else
                    Log.e("YYSDK", "unknow exception");
                res = "".getBytes();
            }
        } else {
            res = "".getBytes();
        }

        return res;
    }



    public void synServerTime(int time){
        if (mApi != null) {
            try {
                // The server time is forwarded as given. With no host, or if the host throws, the
                // value is dropped.
                mApi.setCoreLevel(time);
            } catch (Exception e) {
                if (e.getMessage() != null)
                    Log.e("YYSDK", e.getMessage());
                else
                    Log.e("YYSDK", "unknow exception");
            }
        }
    }


    //cache lbs ip list
    public void cacheLbsIp(int type, byte[] ip){

        if(mApi != null){
            try {
                // Nothing is returned, so a failed save shows only in the log.
                mApi.saveLbsIp(type, ip);
            } catch (Exception e) {
                if (e.getMessage() != null)
                    Log.e("YYSDK", e.getMessage());
                else
                    Log.e("YYSDK", "unknow exception");
            }
        }

    }

    public byte[] getLbsIp(int type){

        byte[] data = null;

        if(mApi != null){
            try {
                // Same fallback as the other getters: an empty array when the host is missing or
                // throws.
                data = mApi.loadLbsIp(type);
            } catch (Exception e) {
                if (e.getMessage() != null)
                    Log.e("YYSDK", e.getMessage());
                else
                    Log.e("YYSDK", "unknow exception");
                data = "".getBytes();
            }
        }else{
            data = "".getBytes();
        }

        return data;
    }


    public void cacheDynDefLbs(byte[] stream){

        if(mApi != null){
            try {
                mApi.saveDynDefaultLbs(stream);
            } catch (Exception e) {
                if (e.getMessage() != null)
                    Log.e("YYSDK", e.getMessage());
                else
                    Log.e("YYSDK", "unknow exception");
            }
        }

    }


    public byte[] getDynDefLbs(){

        byte[] data = null;

        if(mApi!=null){
            try {
                data = mApi.loadDynDefaultLbs();
            } catch (Exception e) {
                if (e.getMessage() != null)
                    Log.e("YYSDK", e.getMessage());
                else
                    Log.e("YYSDK", "unknow exception");
                data = "".getBytes();
            }
        }else{
            data = "".getBytes();
        }
        
        return data;
    }



    	/**
	 * @Description: 缓存配置数据
	 */
	public void cacheCliConfig(byte[] custmCliData ){
		if (mApi != null) {
			try {
				// Save failures are only logged; the native caller cannot tell the data was not
				// stored.
				mApi.saveClientConfig(custmCliData);
			} catch (Exception e) {
				if (e.getMessage() != null)
					Log.e("YYSDK", e.getMessage());
				else
					Log.e("YYSDK", "unknow exception");
			}
		} 		
	}
	
	/**
	 * @Description: 获取本地配置数据
	 */
	public byte[] getCliConfig(){
		
		byte[] data = null;

		if(mApi!=null){
			try {
				// A null from the host passes through; an empty array is returned only on an
				// exception or a missing host.
				data = mApi.loadClientConfig();
			} catch (Exception e) {
				if (e.getMessage() != null)
					Log.e("YYSDK", e.getMessage());
				else
					Log.e("YYSDK", "unknow exception");
				data = "".getBytes();
			}
		}else{
			data = "".getBytes();
		}
		
		return data;
	}


}
