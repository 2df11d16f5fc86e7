/*
 * Shows an upgrade prompt as a fragment dialog that the user cannot cancel. The dialog builds an
 * UpgradeView, sizes it to the screen minus the status bar, fills in the patch note from
 * UpgradeModule and wires its two buttons to click listeners. showInstance looks the dialog up by
 * a fixed tag, so a second call refreshes the size and note of the attached dialog instead of
 * adding another. Each dismissal path fires UpgradeDialogDismiss, and a cancel also fires
 * UpgradeIgnore.
 */
package com.duowan.kiwipad.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.ui.KiwiDialog;
import com.duowan.sdk.upgrade.UpgradeModule;

import app.core.Logger4;
import app.core.ServiceLocator;
import app.core.SystemUiHelper;
import app.core.UpgradeDialogClickListener;
import app.core.UpgradeDialogIgnoreClickListener;

/**
 * <p>
 * 升级对话框.
 */

public class UpgradeDialog extends KiwiDialog {

	/**
	 * 日志标签
	 */
	private static final String TAG = "UpgradeDialog";

	/**
	 * 对话框视图
	 */
	private UpgradeView mUpgradeView = null;

	public UpgradeDialog() {
	}

	/**
	 * 获取当前Fragment所持有的UpgradeView 实例
	 * 
	 * @param self
	 *            Fragment 实例
	 * @return 升级对话框视图
	 */
	public static UpgradeView getUpgradeView(UpgradeDialog self) {
		// Returns null until onCreateView has run initView.
		return self.mUpgradeView;
	}

	/**
	 * 显示升级对话框，已存在时刷新其大小和补丁说明
	 * 
	 * @param activity
	 *            调用者的父界面
	 */
	public static void showInstance(Activity activity) {
		if (activity == null) {
			Logger4.error(TAG, "show upgrade dialog but activity null");
			return;
		}
		FragmentManager fm = activity.getFragmentManager();
		final String dialog_tag = TAG;
		UpgradeDialog upgradeDialog = (UpgradeDialog) fm.findFragmentByTag(dialog_tag);
		// The shared tag finds an already attached dialog; both helpers return early if its view
		// has not been built yet.
		if (upgradeDialog != null) {
			upgradeDialog.adjustLayoutSize();
			upgradeDialog.applyPatchNote();
			return;
		}

		FragmentTransaction trac = fm.beginTransaction();
		UpgradeDialog dialog = new UpgradeDialog();

		dialog.show(trac, dialog_tag);
		// Commits the show transaction now, so a call that follows at once finds the dialog by tag
		// instead of adding a duplicate.
		fm.executePendingTransactions();
		return;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Drops the title bar and keeps whatever theme is currently set.
		setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initView(getActivity());
		// The view built just above becomes the dialog's content.
		return getUpgradeView(this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Neither an outside touch nor the back key closes the dialog, so it closes through the
		// dismiss calls below.
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		return dialog;
	}

	@Override
	public void dismiss() {
		// The state-loss variant avoids an exception when dismissing after the activity's state is
		// saved; the event then lets UpgradeActivity finish.
		super.dismissAllowingStateLoss();
		Event_Axn.UpgradeDialogDismiss.fire();
	}

	@Override
	public void dismissAllowingStateLoss() {
		super.dismissAllowingStateLoss();
		Event_Axn.UpgradeDialogDismiss.fire();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		Event_Axn.UpgradeDialogDismiss.fire();
		// A cancel counts both as a dismissal and as an ignored upgrade.
		Event_Axn.UpgradeIgnore.fire();
	}

    /*
	 * 初始化本Fragment的视图 </br> 本Fragment将会持有一个UpgradeView，该实例将负责具体的视图操作。
	 * 
	 * @param context 需要获取视图资源的上下文，一般为Activity
	 */
	private void initView(Context context) {
		// Must be assigned before the two helpers run, because both do nothing while the view is
		// null.
		mUpgradeView = new UpgradeView(context);

		adjustLayoutSize();

		applyPatchNote();

		mUpgradeView.setUpdateNowListener(new UpgradeDialogClickListener(this));
		mUpgradeView.setUpdateCancelListener(new UpgradeDialogIgnoreClickListener(this));
	}

	/**
	 * 设置升级补丁说明，说明为空时不做处理
	 */
	private void applyPatchNote() {
		// A missing or empty note leaves the prompt text unchanged.
		String patchNote = ServiceLocator.getInstance().getService(UpgradeModule.class).getPatchNote();
		if (null == patchNote || patchNote.isEmpty() || null == mUpgradeView)
			return;
		mUpgradeView.setUpdatePatchNote(patchNote);
	}

	/**
	 * 自适应当前屏幕大小. </br> 获取屏幕高度和当前状态栏高度
	 */
	private void adjustLayoutSize() {
		if (null == mUpgradeView)
			return;
		int screenWidth = SystemUiHelper.getScreenWidth(getActivity());
		int screenHeight = SystemUiHelper.getScreenHeight(getActivity());
		// A -1 width or height is treated as unknown and leaves the view's size alone.
		if (-1 == screenWidth || -1 == screenHeight) {
			return;
		}
		int statusBarHeight = SystemUiHelper.getStatusBarHeight();
		// Example: a 1200-pixel screen height with a 50-pixel status bar gives 1150, while a -1
		// status bar height keeps the full 1200.
		if (-1 != statusBarHeight) {
			screenHeight -= statusBarHeight;
		}
		// The view only shrinks its layout to these bounds and never grows it.
		mUpgradeView.adjustSize(screenWidth, screenHeight);
	}
}
