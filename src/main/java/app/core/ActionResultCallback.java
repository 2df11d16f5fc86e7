/*
 * Reports the result of an HTTP action to the owner's model as event 6, carrying the id, the
 * requested value and a success flag. A reply body of exactly "0" or "-1" counts as success; for
 * event type 7 the value is also stored in the owner's flaggedAids map and event 10 fires before
 * event 6.
 */
package app.core;

import java.util.List;
import java.util.Map;

class ActionResultCallback implements HttpClient2.HttpResponseCallback {
	final RegistrationManager owner;
	final int eventType;
	final int id;
	final boolean value;

	ActionResultCallback(RegistrationManager owner, int eventType, int id, boolean value) {
		this.owner = owner;
		this.eventType = eventType;
		this.id = id;
		this.value = value;
	}

	@Override
	public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body,
			Throwable error) {
		owner.model.notifyEvent(6, id,
				value, false);
	}

	@Override
	public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] bytes) {
		String content = new String(bytes);
		if (content.equals("0") || content.equals("-1")) {
			if (eventType == 7) {
				owner.flaggedAids.put(id, value);
				owner.model.notifyEvent(
						10);
			}
			owner.model.notifyEvent(
					6, id, value, true);
		} else {
			owner.model.notifyEvent(
					6, id, value, false);
		}
	}
}
