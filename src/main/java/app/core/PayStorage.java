/*
 * Stores the active token in private SharedPreferences and reads it back. The stored value is the
 * AES hex from EncryptUtils, Base64-encoded. loadToken undoes each step in reverse order and gives
 * null for a missing, unparseable or expired token.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.android.paysdk.PayConfig;

public class PayStorage {
	
	private static final String TAG = "DbUtils";
	private static final String PREF_NAME = "Pay_CommonsPref";
	private static final String KEY_ACTIVE_RESULT = "active_result";
	private static final String KEY_SECRET = "pay_secret";
	
	/**
	 * Returns null when PayConfig has no context, and both callers check for that.
	 */
	public static SharedPreferences getPreferences(){
		Context context = PayConfig.INSTANCE.getContext();
		if(context != null){
			return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}
		return null;
	}
	

	/**
	 * 存入最新的token
	 */
	public static void saveToken(String mActiveResult){
		
		// Saving is encrypt to hex, then Base64, then store under KEY_ACTIVE_RESULT. commit writes
		// synchronously before returning.
		String encryptingCode = EncryptUtils.encrypt(KEY_SECRET, mActiveResult);
		String baseCode = Base64Codec.encodeToString(encryptingCode.getBytes());
		Logger2.info(TAG, " token encrypted ");

		SharedPreferences shareP = getPreferences();
		if(shareP != null && !TextUtils.isEmpty(baseCode)){
            SharedPreferences.Editor editor = shareP.edit();
            editor.putString(KEY_ACTIVE_RESULT, baseCode);
            editor.commit();
		}
		else{
			Logger2.error(TAG," saveToken error");
		}
	}
	
	/**
	 * 读取本地存储的token
	 */
	public static ChannelListResult loadToken(){
		
		ChannelListResult result = null;
		SharedPreferences shareP = getPreferences();
		
		if(shareP != null){
			String lastActive = shareP.getString(KEY_ACTIVE_RESULT,"");
			if(!TextUtils.isEmpty(lastActive)){
				// Reverses saveToken: Base64-decode to the hex string, then decrypt with the same
				// seed constant.
				String baseCode = new String(Base64Codec.decode(lastActive.getBytes()));
				String ActiveResult = EncryptUtils.decrypt(KEY_SECRET, baseCode);
				Logger2.error(TAG," DBUtil ActiveResult loaded ");
				if(!TextUtils.isEmpty(ActiveResult)){
					result = ResponseParser.parseActiveResult(ActiveResult);
					// A token that parses but has expired is thrown away, so callers only get a
					// usable token or null.
					if(result == null || result.isExpired()){
						result = null;
					}
				}
			}
		}
		
		return result;
	}
	
	
}
