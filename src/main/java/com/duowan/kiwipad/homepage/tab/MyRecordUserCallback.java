/*
 * Forwards two LoginModel events, ids 3 and 2, to MyRecord.refreshLoginState so the header tracks
 * the current login state.
 */
package com.duowan.kiwipad.homepage.tab;

import app.core.ModelCallback;
import app.core.EventBus;

class MyRecordUserCallback extends ModelCallback {

	@EventBus.Subscribe(value = 3)
	public void onMyInfo() {
		record.refreshLoginState();
	}

	@EventBus.Subscribe(value = 2)
	public void onLogOut() {
		record.refreshLoginState();
	}
	final MyRecord record;
	MyRecordUserCallback(MyRecord record) {
		super();
		this.record = record;
	}
}
