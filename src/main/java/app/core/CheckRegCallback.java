/*
 * Handles the reply to a registration check for one key. The body is parsed as CheckRegResult, and
 * when returnCode is 0 the isReserved flag is stored in the owner's flaggedAids map under the key
 * and announced to the model as event 7. Failed requests produce no event, and parse errors are
 * only logged.
 */
package app.core;

import com.duowan.kiwipad.data.Model;

import java.util.List;
import java.util.Map;

class CheckRegCallback implements HttpClient2.HttpResponseCallback {
	final RegistrationManager owner;
	final int key;

	CheckRegCallback(RegistrationManager owner, int key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body,
			Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] data) {
		String jsonStr = new String(data);
		try {
			Model.CheckRegResult checkRegResult = AppUtils2.fromJson2(jsonStr,
					Model.CheckRegResult.class);
			if (checkRegResult.returnCode == 0) {
				boolean reserved = checkRegResult.isReserved;
				owner.flaggedAids
						.put((int) key, reserved);
				owner.model.notifyEvent(7,
						(int) key, reserved);
			}
		} catch (Exception e) {
			Logger4.error(this, "pCheckReg : %s", e);
		}
	}
}
