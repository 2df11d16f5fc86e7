/*
 * Hosts the upgrade dialog: each resume shows it or refreshes the one already attached, and the
 * activity finishes when the dialog's dismiss event arrives.
 */
package com.duowan.kiwipad.upgrade;

import android.os.Bundle;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.ui.KiwiActivity;

import app.core.EventSubscribe2;
import app.core.Logger4;

public class UpgradeActivity extends KiwiActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger4.info("UpgradeActivity", "upgrade with UpgradeActivity");
	}

	@Override
	public void onResume() {

		super.onResume();
		// A repeated resume reuses the attached dialog rather than adding another.
		UpgradeDialog.showInstance(this);
	}

	@EventSubscribe2(event = Event_Axn.UpgradeDialogDismiss)
	public void onUpgradeDialogDismiss() {
		finish();
	}
}
