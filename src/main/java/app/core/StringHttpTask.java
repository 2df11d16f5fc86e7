/*
 * Request task whose parseResponse reads the whole response body into one string. The constructor
 * fills the url, method and callback fields that doRequest uses. responseType only decides which
 * debug line is logged; the string is returned either way.
 */
package app.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringHttpTask extends AsyncHttpTask {

	private Integer responseType = HttpUtils.TYPE_BEAN;
	private static final String TAG2 = StringHttpTask.class.getSimpleName();
	
	/**
	 * responseType is an Integer and the switch unboxes it, so null here later throws in
	 * parseResponse.
	 */
	public StringHttpTask(String url,String method,Integer responseType, ResultCallback callback)
	{
		this.url = url;
		this.callback = callback;
		this.responseType = responseType;
		this.method = method;
	}
		
	@Override
	protected Object parseResponse(InputStream is) throws Exception {
		Logger2.info(TAG2, " processResponse ");
		if (is != null){
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String s = null;
			StringBuffer sb = new StringBuffer();
			// readLine strips line breaks, so a body "a\nb" becomes "ab". The reader uses the
			// platform default charset.
			while ((s = br.readLine()) != null) {
				sb.append(s);
			}

			br.close();
			isr.close();
			
			Logger2.info(TAG2, " response = %s",sb.toString());
			switch(responseType){
			case HttpUtils.TYPE_BEAN:
				Logger2.debug(TAG2, " TYPE_BEAN ");
				break;
			case HttpUtils.TYPE_LIST:
				Logger2.debug(TAG2, " TYPE_LIST ");
				break;
			case HttpUtils.TYPE_OBJECT:
				Logger2.debug(TAG2, " TYPE_OBJECT ");
				break;
			case HttpUtils.TYPE_BEAN_LIST:
				Logger2.debug(TAG2, " TYPE_BEAN_LIST ");
				break;
			case HttpUtils.TYPE_JSON:
				Logger2.debug(TAG2, " JSON ");
				break;
			default:
			}
			return sb.toString();
		}
		else{
			// A null stream returns null, which AsyncHttpTask reports through onFailure.
			return null;
		}
	}
		
}
