/*
 * Network helpers built on the context held by PayConfig. One checks connectivity; the other sends
 * a request whose string response goes to a ResultCallback.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.android.paysdk.PayConfig;

public class HttpUtils {
	
	/**
	 * Response-type tags for StringHttpTask, which only logs them and always returns the raw
	 * string.
	 */
	public static final int TYPE_BEAN = 0;
	public static final int TYPE_LIST = 1;
	public static final int TYPE_OBJECT = 2;
	public static final int TYPE_BEAN_LIST = 3;
	public static final int TYPE_JSON = 4;
	
	private static final String TAG = "HttpUtils";


	/**
	 * Returns false when there is no context or no active network. Otherwise the network counts if
	 * it is connected, or if it is available and still connecting.
	 */
	public static boolean isNetworkAvailable() {
        boolean isAvailable = false;
        Context context = getContext();

        if(context == null){
            Logger2.error(TAG," context == null ");
        }
        else{
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();

            if(ni != null){
                isAvailable = ni.isConnected() || (ni.isAvailable() && ni.isConnectedOrConnecting());
            }
        }

		return isAvailable;
	}

    public static Context getContext(){
        return PayConfig.INSTANCE.getContext();
    }
	
	public static void sendRequest(String url, RequestParams params,String method,ResultCallback callback) {
		StringHttpTask task = new StringHttpTask(url,method,TYPE_JSON, callback);
		task.setParams(params);
		// execute starts the task at once and ignores the queue's concurrency limit.
		RequestQueue.getInstance().execute(task);
	}
	
}
