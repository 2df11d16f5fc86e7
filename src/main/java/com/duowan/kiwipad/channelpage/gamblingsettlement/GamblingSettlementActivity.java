/*
 * Shows the betting settlement dialog described by four string extras and closes once the dialog
 * goes away. Both a first launch and a new intent go through handleIntent, which reads count,
 * type, bet and presenter and builds settlement data through GameLiveGamblingModule. The activity
 * finishes at once if the intent is null, any extra is missing, or no data is built. A sticky
 * GamblingSettlementDialogDismiss subscription finishes it when the dialog is dismissed.
 */
package com.duowan.kiwipad.channelpage.gamblingsettlement;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.biz.gambling.GameLiveGamblingModule;
import com.duowan.kiwipad.channelpage.channelwidgets.dialog.GamblingSettlementDialog;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.ui.KiwiActivity;

import app.core.EventSubscribe2;
import app.core.GamblingData;

/**
 * 这个Activity的作用是显示竞猜结算对话框，对话框消失时结束自身。
 */
public class GamblingSettlementActivity extends KiwiActivity {

	// Intent中放到Extra中的key
	public static final String Key_Count = "count";		// 用户收到的数目
	public static final String Key_Type = "type";		// 赠送类型
	public static final String Key_Bet = "bet";			// 一注游戏币数量
	public static final String Key_Name = "presenter";	// 下注的主播昵称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance reads the new intent, so a later settlement replaces the shown data.
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if(intent == null) {
			finish();
			return;
		}

		String count = intent.getStringExtra(Key_Count);
		String type = intent.getStringExtra(Key_Type);
		String bet = intent.getStringExtra(Key_Bet);
		String presenter = intent.getStringExtra(Key_Name);
		// Any missing extra finishes the activity, since there is nothing to show.
		if(count == null || type == null || bet == null || presenter == null) {
			finish();
			return;
		}

		// Only the type "2" becomes true; any other string, such as "1", becomes false.
		GamblingData.GamblingSettlementInfo settlementData = GameLiveGamblingModule.buildSettlementData(
				count, "2".equals(type), bet, presenter);
		if(settlementData != null) {
			GamblingSettlementDialog.setInstanceVisible(this, true, settlementData);
		} else {
			finish();
		}

	}

	/**
	 * Sticky, so this subscriber also receives a dismiss event that fired before it subscribed.
	 */
	@EventSubscribe2(event = Event_Axn.GamblingSettlementDialogDismiss, sticky = true)
	public void onGamblingSettlementDialogDismiss() {
		finish();
	}

}
