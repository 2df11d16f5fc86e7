/*
 * A no-title update dialog that builds an UpdateView, fits it to the screen minus the status bar,
 * and shows the release note from the "update_apk_note" argument. Its buttons get the update-now
 * and ignore click listeners. Each dismiss or cancel path first checks for a forced update, firing
 * ExitChannelPage unless installer slot 2 is pending. It then tells the OnDismissListener, if one
 * is set.
 */
package com.duowan.kiwipad.updatedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.ui.KiwiDialog;
import com.duowan.sdk.def.E_Interface_Biz;
import com.duowan.sdk.net.UpdateModule.UpdateResult;

import app.core.AutoDownloadInstaller;
import app.core.BizFacade;
import app.core.Logger4;
import app.core.SystemUiHelper;
import app.core.UpdateDialogClickListener;
import app.core.UpdateIgnoreClickListener;

public class UpdateDialog extends KiwiDialog{
	private static final String TAG = "UpdateDialog";
	private UpdateView mUpdateView 				= null;
	private OnDismissListener mDialogListener 	= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, getTheme());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup parent,Bundle savedInstanceState){
		initView(getActivity());
		return mUpdateView;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog =super.onCreateDialog(savedInstanceState);
		// Touches outside the dialog do not close it; the back key still cancels it and ends in
		// onCancel.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	@Override
	public void dismiss() {
		// This calls the superclass version, not the override below, so the exit check and the
		// listener run once per dismiss, and dismissing still works after state is saved.
		super.dismissAllowingStateLoss();
		//当处于强制更新时，对话框退出 兼退出赛事
		 exitIfForced();
		 if(mDialogListener != null)
		 {
			 mDialogListener.onDismiss();
		 }
	}
	
	@Override
	public void dismissAllowingStateLoss() {
		super.dismissAllowingStateLoss();
		//当处于强制更新时，对话框退出 兼退出赛事
		exitIfForced();
		if(mDialogListener!=null)
		{
			mDialogListener.onDismiss();
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		exitIfForced();
		if(mDialogListener!=null){
			// Cancelling reports onCancel2 rather than onDismiss, so the listener can tell the two
			// apart.
			mDialogListener.onCancel2();
		}
	}
	
	public static void showMessage(UpdateDialog d,int msgId){
		d.showToast(msgId);
	}
	
	/**
	 * 显示更新信息
	 */
	public void showUpdateResult(UpdateResult updateResult) {
		// Only the three new-version results resize the view and refresh the note; any other
		// result is just logged.
		if (updateResult == null) {
			Logger4.log("UpdateDialog", "UpdateResult null pointer");
			return;
		}
		Logger4.log(TAG, updateResult.toString());
		
		if (UpdateResult.GotNewVersionNormal == updateResult 
				|| UpdateResult.GotNewVersionUrgent == updateResult 
				|| UpdateResult.GotNewVersionWeak == updateResult) {
			
			adjustViewSize();
			showPatchNote();
		}
	}
	
	/**
	 * 设置对话框异步时需要的一些监听
	 */
	public void setDismissListener(OnDismissListener listener){
		mDialogListener = listener;
	}
	
	/**
	 * 初始化相关界面
	 */
	private void initView(Context context) {
		mUpdateView = new UpdateView(context);
		adjustViewSize();
		showPatchNote();
		
		mUpdateView.setUpdateNowListener(new UpdateDialogClickListener(this));
		mUpdateView.setUpdateCancelListener(new UpdateIgnoreClickListener(this));
	}
	
	public interface OnDismissListener{
		void onDismiss();
		void onCancel2();
	}

	/**
	 * 显示消息
	 */
	private void showToast(int msgId) {
		Toast.makeText(KiwiApplication.gContext, msgId, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示补丁消息
	 */
	private void showPatchNote() {
		// The arguments bundle must have been set, since it is read without a null check; a
		// missing or empty note leaves the layout's default text.
		Bundle bundle = getArguments();
		String updateText = bundle.getString("update_apk_note");
		if(updateText != null && !updateText.isEmpty()) {
			if(mUpdateView != null) {				
				mUpdateView.setUpdatePatchNote(updateText);
			}
		}
	}
	
	/**
	 * 适应屏幕，直接用来确定宽高
	 */
	private void adjustViewSize() {
		// Does nothing until onCreateView has built the view. For example, an 800x1280 screen with
		// a 50px status bar gives adjustSize(800, 1230).
		if (mUpdateView != null) {
			int screenWidth = SystemUiHelper.getScreenWidth(getActivity());
			int screenHeight = SystemUiHelper.getScreenHeight(getActivity());
			
			// A value of -1 means the size could not be read, so the view keeps its layout size.
			if (-1 == screenWidth  || -1 == screenHeight) {
				return;
			} else {
				int statusBar = SystemUiHelper.getStatusBarHeight();
				int deviceHeight = screenHeight;
				if (-1 != statusBar) {
					deviceHeight = screenHeight - statusBar;
				}
				
				mUpdateView.adjustSize(screenWidth, deviceHeight);
			}
		}
	}
	
	/**
	 * 强制退出赛事
	 */
	private void exitIfForced(){
		boolean isForce = (Boolean) BizFacade.callInterface(E_Interface_Biz.E_isForceUpdate);
		
		// The flag is unboxed straight from the interface call; the exit event fires only when the
		// update is forced and the installer is not pending.
		if(isForce && !AutoDownloadInstaller.isPending(2)){
			Event_Axn.ExitChannelPage.fire();
		}
	}

}
