/*
 * Base class for background transfer tasks that sign their requests. Subclasses pass an access id
 * and a secret key to the constructor, then call buildAuthorization to get an Authorization value
 * and formatHttpDate to get a Date header. The task returns a Boolean result and reports progress
 * as Integer.
 */
package app.core;

import android.os.AsyncTask;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class BsAsyncTask extends AsyncTask<Void, Integer, Boolean> {

	private static final String APP_NAME = "your_bucket_name";
	/**
	 * Uses the US locale and GMT so that the day names, month names and zone are fixed, as HTTP
	 * date headers require, whatever the device settings are.
	 */
	protected static String formatHttpDate(Date date) {

		SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US);
		sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
		return sdf.format(date);
	}

	protected static String hmacSha1Base64(String key, String data) throws Exception {
		SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(signingKey);

		byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));

		// URL_SAFE replaces '+' and '/' with '-' and '_'. NO_WRAP keeps the output on one line,
		// which a header value needs.
		String result = Base64.encodeToString(rawHmac, Base64.URL_SAFE | Base64.NO_WRAP);
		return result;
	}

	private String secretKey;
	private String accessId;

	public BsAsyncTask(String accessId, String secretKey) {
		this.accessId = accessId;
		this.secretKey = secretKey;
	}

	/**
	 * Signs "method\nresource\nmd5\ntimestamp\n" with HMAC-SHA1 using the secret key and returns
	 * "accessId:signature:timestamp". The timestamp is whole seconds since the epoch:
	 * 1500000000123 ms becomes "1500000000". A null md5 becomes an empty line.
	 */
	protected String buildAuthorization(String method, String md5) throws Exception {
		if (md5 == null)
			md5 = "";
		String date = Long.toString(System.currentTimeMillis()/1000);
		// The signed resource is always the fixed APP_NAME, never the request path.
		String canonicalizedUrl = APP_NAME;

		String stringToSign = String.format("%s\n%s\n%s\n%s\n", method, canonicalizedUrl, md5, date);

		String signature = hmacSha1Base64(secretKey, stringToSign);

		String authorization = accessId + ":" + signature + ":" + date;

		return authorization;
	}
}
