/*
 * Base for one-shot HTTP requests run as an AsyncTask. doInBackground calls runTask, which calls
 * doRequest. doRequest builds a GET or POST from url, method and params, opens a fresh client from
 * createHttpClient, and gives a 200 body to the subclass's parseResponse. Any other status, or any
 * exception, gives a null result. On the main thread, onPostExecute or onCancelled reports to
 * callback and then tells the RequestQueue singleton the task is done, so a waiting task can
 * start.
 */
package app.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public abstract class AsyncHttpTask extends AsyncTask<Void, Integer, Object> {
	
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	private static final String TAG = "HttpReq";
	
	protected String cacheKey = null;
	protected int port = 8088; 
	protected String url = null;
	protected String method = null;
	/**
	 * Never null: setParams swaps null for an empty instance, because doRequest calls
	 * params.toString() without a null check.
	 */
	protected RequestParams params = new RequestParams();
	protected ResultCallback callback = null;
	
	/**
	 * 0等待，1运行
	 */
	private int queueState = -1;
	
	

	/**
	 * RequestQueue sets this to its pending or running constant. It stays -1 until the queue first
	 * touches the task.
	 */
	public void setQueueState(int state){
		this.queueState = state;
	}
	
	public int getQueueState(){
		return queueState;
	}
	
	protected ResultCallback getCallback(){
		return callback;
	}
	
	public void setParams(RequestParams params) {
		if (params == null) {
			this.params = new RequestParams();
		} else {
			this.params = params;
		}
	}

	public void addParam(String k, String v) {
		params.put(k, v);
	}

	public void addParam(String k, Object v) {
		params.put(k, v);
	}

	/**
	 * method must be exactly "GET" or "POST", since the comparison is case-sensitive. Anything
	 * else throws before any network call. Only a 200 response is parsed; every other status
	 * returns null.
	 */
	public Object doRequest() throws Exception {
		HttpClient client = createHttpClient();
		HttpUriRequest req = null;
		
		if (this.method.equals(METHOD_GET)) {
			if (!TextUtils.isEmpty(params.toString())) {
				// toString ends each pair with "&", so the last character is cut. For example
				// {b=2, a=1} gives "a=1&b=2&", and the url gets "?a=1&b=2".
				url += "?" + params.toString().substring(0, params.toString().length() - 1);
			}
			req = new HttpGet(url);
			Logger2.info(TAG," url = %s ",url);
		} else if(this.method.equals(METHOD_POST)) {
			List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
			HttpPost httpost = new HttpPost(url);
			String param = params.toString();
			if (param != null && !param.equals("")) {
				// The sorted "k=v&" string is split back into pairs. The values are decoded here
				// because UrlEncodedFormEntity encodes them again.
				String[] nvs = param.split("&");
				for (String nv : nvs) {
					if (nv != null && !nv.equals("")) {
						if (nv.indexOf("=") > -1) {
							String[] nv2 = nv.split("=");
							String v = "";
							// Only a pair that splits into exactly two parts keeps its value. "k="
							// and "k=a=b" are both sent with an empty value.
							if (nv2.length == 2) {
								v = urlDecode(nv2[1]);
							}
							nvps.add(new BasicNameValuePair(nv2[0], v));
						}
					}
				}
			}
			httpost.setEntity((new UrlEncodedFormEntity(nvps, "UTF-8")));
			req = httpost;
		}
		else{
			throw new Exception("unrecognized http method");
		}
		// The header is added to GET requests as well as POST.
		req.addHeader("Content-Type", "application/x-www-form-urlencoded");
		Object result = null;
		try {
			HttpResponse response = client.execute(req);
			int code = response.getStatusLine().getStatusCode();
			Logger2.info(TAG," statusCode = %s ",code);
			if(code == 200){
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				result = parseResponse(is);
				Logger2.info(TAG," httpReq result = %s ",result);
			}
		} finally {
			// Every call builds its own client, so shutting its connection manager down here, even
			// after a failure, frees all of its connections.
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	/**
	 * The subclass reads the body stream. A non-null return counts as success, and null makes
	 * onPostExecute report a failure.
	 */
	protected abstract Object parseResponse(InputStream is) throws Exception;
	
	/**
	 * Null gives "". Otherwise the input is decoded as UTF-8 form text, so "a%26b+c" becomes "a&b
	 * c". UTF-8 is always supported, so the catch branch is not expected to run.
	 */
	public static String urlDecode(String input) {
		try {
			if (input == null) {
				return "";
			} else {
				return URLDecoder.decode(input, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	private static InputStream getResponseStream(HttpResponse resp) {
		HttpEntity entity = resp.getEntity();
		InputStream input = null;
		try {
			input = entity.getContent();
			Header header = resp.getFirstHeader("Content-Encoding");
			if (header != null && header.getValue().toLowerCase().indexOf("gzip") > -1) {
				input = new GZIPInputStream(input);
			}
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		return input;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
	}
	
	@Override
	protected Object doInBackground(Void... params) {
		return runTask(params);
	}

	/**
	 * Exceptions are printed and turned into a null result, which onPostExecute then reports as
	 * "exception".
	 */
	protected Object runTask(Void... params) {
		Object result = null;
		try {
			result = doRequest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
        if (result != null) {
           callback.onSuccess(result);
        }
        else{
        	callback.onFailure("exception");
        }
        // Must run after the callback. It removes this task from the queue's running list and may
        // start one pending task.
        RequestQueue.getInstance().onTaskFinished(this);
	}
	
	@Override
	protected void onCancelled() {

		if (callback != null) {
			callback.onFailure("Cancel");
		}
		
		RequestQueue.getInstance().onTaskFinished(this);
	}

	/**
	 * Registers "http" on port 80, and registers "https" on port 443 only if the SSL factory was
	 * built. If it wasn't, https URLs fail inside execute.
	 */
	protected HttpClient createHttpClient() {
		SSLSocketFactory extraFactory = null;
		KeyStore trustStore = null;
		
		try {
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		if (trustStore != null) {
			try {
				trustStore.load(null, null);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// The null keystore makes the factory use the platform's default trusted
				// certificates.
				extraFactory = new SSLSocketFactory((KeyStore) null);
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			}
			if (extraFactory != null) {
				extraFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			}
		}
		HttpParams http_params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(http_params, 10000);
		HttpConnectionParams.setSoTimeout(http_params, 10000);
		HttpProtocolParams.setVersion(http_params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(http_params, "UTF-8");
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		if (extraFactory != null) {
			schemeRegistry.register(new Scheme("https", extraFactory, 443));
		}
		ClientConnectionManager cm = new ThreadSafeClientConnManager(http_params, schemeRegistry);
		// These calls run after the manager is built, but the client gets the same params object,
		// so the final connect timeout is 5000 ms and the read timeout is 10000 ms.
		HttpConnectionParams.setConnectionTimeout(http_params, 5000);
		HttpConnectionParams.setSoTimeout(http_params, 10000);
		return new DefaultHttpClient(cm, http_params);
	}
	
}
