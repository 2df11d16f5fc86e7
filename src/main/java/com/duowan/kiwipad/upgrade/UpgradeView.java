/*
 * Inflates the upgrade prompt layout into this frame and exposes setters for the patch note and
 * the two button listeners. The owner drives the download states: onStart shows the progress bar,
 * hides the cancel button and disables the update button. onFinish and onFail hide the bar and
 * restore both buttons, and onProgress moves the bar.
 */
package com.duowan.kiwipad.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.kiwipad.R;

/**
 * <p>
 * 更新提示框视图
 */

public class UpgradeView extends FrameLayout {
	/** 确定更新 */
	private Button mUpgradeNow;
	/** 暂不更新 */
	private Button mUpgradeCancel;

	/** 提示信息 */
	private TextView mUpgradeInfoPrompts;

	/** 下载进度条 */
	private ProgressBar mUpgradeProgress;

	public UpgradeView(Context context) {
		super(context);
		// Both constructors inflate the layout, so the control fields are set before any setter is
		// called.
		initViews();
	}

	public UpgradeView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initViews();
	}

	public void setUpdatePatchNote(String patchNote) {
		mUpgradeInfoPrompts.setText(patchNote);
	}

	public void setUpdateNowListener(View.OnClickListener listener) {
		mUpgradeNow.setOnClickListener(listener);
	}

	public void setUpdateCancelListener(View.OnClickListener listener) {
		mUpgradeCancel.setOnClickListener(listener);
	}

	public void adjustSize(int width, int height) {
		// Example: layout params of 800x600 with bounds of 720x1150 become 720x600. Match-parent
		// and wrap-content are negative constants, so they are never replaced.
		View view = findViewById(R.id.upgrade_layout);
		LayoutParams layout = (LayoutParams) view.getLayoutParams();
		if (null == layout) {
			return;
		}
		boolean needUpdate = false;
		if (width < layout.width) {
			needUpdate = true;
			layout.width = width;
		}
		if (height < layout.height) {
			needUpdate = true;
			layout.height = height;
		}
		// Layout params are reapplied only when a dimension actually shrank.
		if (needUpdate)
			view.setLayoutParams(layout);
	}

	/**
	 * 初始化主要控件
	 */
	private void initViews() {

		LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade_view, this);

		mUpgradeNow = (Button) findViewById(R.id.upgrade_now);
		mUpgradeCancel = (Button) findViewById(R.id.upgrade_cancel);
		mUpgradeInfoPrompts = (TextView) findViewById(R.id.upgrade_info_Prompts);
		mUpgradeProgress = (ProgressBar) findViewById(R.id.upgrade_progress);
	}

	public void onStart() {
		mUpgradeProgress.setVisibility(View.VISIBLE);
		mUpgradeCancel.setVisibility(GONE);
		// Clicks on the update button are ignored while its label reads downloading.
		mUpgradeNow.setClickable(false);
		mUpgradeNow.setText(R.string.upgrade_downloading);
	}

	public void onFinish() {
		mUpgradeProgress.setVisibility(View.GONE);
		mUpgradeNow.setClickable(true);
		mUpgradeNow.setText(R.string.update_now);
		// 开始下载时隐藏取消按钮，下载结束后重新显示
		mUpgradeCancel.setVisibility(View.VISIBLE);
	}

	public void onFail() {
		mUpgradeProgress.setVisibility(View.GONE);
		mUpgradeNow.setClickable(true);
		mUpgradeNow.setText(R.string.update_now);
		// Failure resets the same controls as onFinish, so the update button works again.
		mUpgradeCancel.setVisibility(View.VISIBLE);
	}

	public void onProgress(int downSize, int totalSize) {
		// Both values share one unit; for example, 512 of 2048 fills a quarter of the bar.
		mUpgradeProgress.setProgress(downSize);
		mUpgradeProgress.setMax(totalSize);
	}
}
