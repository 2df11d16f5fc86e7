/*
 * Hosts the update dialog without showing anything itself. On each resume it fetches the current
 * update result from BizFacade, has AppLifecycleHelper show the dialog, then finds the fragment
 * tagged "updateDialog" and attaches a dismiss listener bound to this activity.
 */
package com.duowan.kiwipad.updatedialog;

import android.os.Bundle;

import com.duowan.kiwipad.ui.KiwiActivity;
import com.duowan.sdk.def.E_Interface_Biz;
import com.duowan.sdk.net.UpdateModule.UpdateResult;

import app.core.AppLifecycleHelper;
import app.core.BizFacade;
import app.core.UpdateDialogActionListener;

/**
 * 作为更新对话框的宿主 本身不显示
 *
 */
public class DialogActivity extends KiwiActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();

		UpdateResult updateResult = (UpdateResult) BizFacade.callInterface(E_Interface_Biz.E_updateResult); 
		
		handleUpdateResult(updateResult);
	}
	
	private void handleUpdateResult(UpdateResult updateResult) {
		AppLifecycleHelper.showUpdateDialog(updateResult,this,getIntent());
				
		// Only a fragment added under this exact tag gets the listener; if none is found, nothing
		// is attached.
		UpdateDialog dialog = (UpdateDialog) getFragmentManager().findFragmentByTag("updateDialog");
		if(dialog  != null){
			dialog.setDismissListener(new UpdateDialogActionListener(this));
		}
	}
	
}
