/*
 * Holds request parameters in a map and turns them into the sorted "k=v&" string that
 * AsyncHttpTask uses for both GET query strings and POST bodies.
 */
package app.core;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	private static final String TAG = RequestParams.class.getSimpleName();

	/**
	 * getParams returns this map and setParams stores the given one, so changes either way show in
	 * the next toString.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	public Bitmap bitmap = null;

	public void setBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void put(String key, String value) {

		this.params.put(key, value);
	}

	public void put(String key, Object value) {

		// value.toString() is called directly, so a null value throws NullPointerException.
		this.params.put(key, value.toString());
	}

	@Override
	public String toString() {

		// Returns "" when the map is empty. Otherwise it returns keys in ParamComparator order and
		// skips null or empty values, with each pair ending in "&". Values are not URL-encoded.
		// For example {b=2, a=1, c=""} gives "a=1&b=2&".
		List<String> keys = new ArrayList<String>();
		for (String k : this.params.keySet()) {
			keys.add(k);
		}

		if (keys.size() == 0) {
			return "";
		}

		Collections.sort(keys, new ParamComparator(this));

		StringBuffer strBuf = new StringBuffer();
		for (String k : keys) {

			String v = this.params.get(k);
			if (!TextUtils.isEmpty(v)) {
				strBuf.append(k).append("=").append(v).append("&");
			}
		}
		Logger2.debug(TAG, " reqParam  strBuf = %s", strBuf.toString());
		// CR and LF are removed from the whole string, values included.
		return strBuf.toString().replaceAll("\n","").replaceAll("\r","");

	}

}
