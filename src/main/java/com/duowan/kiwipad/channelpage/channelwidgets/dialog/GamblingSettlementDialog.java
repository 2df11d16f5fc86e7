/*
 * Shows bet settlement results in a dialog that lists each result and sums wins and losses per
 * bean type. setInstanceVisible is the entry point: it looks the fragment up by TAG, then shows,
 * updates or dismisses it. Each settlement goes through applySettlement, which appends it to the
 * live list or, before the dialog exists, parks it in the fragment arguments for onCreateDialog to
 * pick up. dismiss, dismissAllowingStateLoss and onCancel each clear the list and fire
 * GamblingSettlementDialogDismiss.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;

import java.util.ArrayList;
import java.util.List;

import app.core.AmountFormatter;
import app.core.DensityUtil;
import app.core.GamblingData;
import app.core.GamblingData.GamblingSettlementInfo;
import app.core.GamblingSettlementDismissListener;
import app.core.SystemUiHelper;

public class GamblingSettlementDialog extends DialogFragment {

	/**
	 * This is an inner class so it can call the fragment's getString, getResources and
	 * getActivity; the adapter's list is its only store of results.
	 */
	public class SettlementDialog extends Dialog {

		class ResultAdapter extends BaseAdapter {

			/**
			 * Results are kept in arrival order; showSettlement appends and clearResults empties
			 * the list.
			 */
			private List<GamblingSettlementInfo> items = null;

			private ResultAdapter() {
				items = new ArrayList<GamblingSettlementInfo>();
			}

			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so bindItem sets the visibility of every optional view, since
				// a reused row may come from the other branch.
				if (null == convertView) {
					convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.channelpage_gambling_settlement_result_list_item, parent, false);
				}
				
				GamblingSettlementInfo info = (GamblingSettlementInfo) (getItem(position));
				if (info != null) {
					bindItem(position, convertView, info);
				}
				
				return convertView;
			}

			/**
			 * Rows are numbered from 1. An unfinished settlement shows only its number and the
			 * unfinished label. Otherwise the winner, win flag and income line are shown; the
			 * title reads income for amounts >= 0 and lose for negatives, and the amount is gold
			 * for green beans and black for white.
			 */
			private void bindItem(int index, View itemView, GamblingSettlementInfo info) {
				//icon
				boolean isGreenBean = GameEnumConstant.BetType.BetTypeGreenBeen == info.getBetType();
				ImageView icon = (ImageView) itemView.findViewById(R.id.settlement_type_icon);
				icon.setImageResource(isGreenBean ? R.drawable.icon_green_bean : R.drawable.icon_white_bean);

				if (info.isUnfinished()) {
					// 结算未完成
					((TextView) itemView.findViewById(R.id.index)).setText(String.valueOf(index + 1)
						+ "." + getString(R.string.bet_unfinished));
					setViewVisibility(View.GONE, itemView.findViewById(R.id.winner_name));
					setViewVisibility(View.GONE, itemView.findViewById(R.id.win));
					setViewVisibility(View.GONE, itemView.findViewById(R.id.income));
				} else {
					//index
					((TextView) itemView.findViewById(R.id.index)).setText(String.valueOf(index + 1) + ".");
					//winner name
					TextView presenterName = (TextView) itemView.findViewById(R.id.winner_name);
					setViewVisibility(View.VISIBLE, presenterName);
					presenterName.setText(info.getWinnerName());
					//income flag
					setViewVisibility(View.VISIBLE, itemView.findViewById(R.id.win));
					//income amount
					String incomeTitle = info.getAmount() >= 0 ? getString(R.string.settlement_income)
						: getString(R.string.settlement_lose);
					SpannableString incomeTitleSS = new SpannableString(incomeTitle);
					incomeTitleSS.setSpan(
						new ForegroundColorSpan(getResources().getColor(
							R.color.channel_text_gambling_settlement_gray)), 0, incomeTitleSS.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					String amount = AmountFormatter.format(info.getAmount())
						+ getString(isGreenBean ? R.string.gambling_green_bean : R.string.gambling_white_bean);
					SpannableString amountSS = new SpannableString(amount);
					amountSS.setSpan(
						new ForegroundColorSpan(getResources().getColor(
							isGreenBean ? R.color.channel_text_gambling_settlement_gold :
								R.color.channel_text_gambling_settlement_black)), 0, amountSS.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					SpannableStringBuilder incomeInfo = new SpannableStringBuilder(incomeTitleSS);
					incomeInfo.append(amountSS);
					TextView incomeText = (TextView) itemView.findViewById(R.id.income);
					setViewVisibility(View.VISIBLE, incomeText);
					incomeText.setText(incomeInfo);
				}
			}

			private void setViewVisibility(int visibility, View view) {
				if (view.getVisibility() != visibility)
					view.setVisibility(visibility);
			}

		}

		private Button gotButton;

		private ListView resultList;

		private TextView settlementText;

		private TextView presenterName;

		public SettlementDialog(Context context) {
			super(context);
			initDialog(context);
		}

		public SettlementDialog(Context context, int theme) {
			super(context, theme);
			initDialog(context);
		}

		protected SettlementDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
			initDialog(context);
		}

		/**
		 * The summary is recomputed over all results after each append.
		 */
		public void showSettlement(GamblingSettlementInfo info) {
			ResultAdapter adapter = (ResultAdapter) resultList.getAdapter();
			if (adapter != null) {
				adapter.items.add(info);
				adapter.notifyDataSetChanged();
				updateSettlementText(adapter.items);
			}
		}

		public GamblingSettlementDialog getFragment() {
			return GamblingSettlementDialog.this;
		}

		/**
		 * Empties the results without recomputing the summary text.
		 */
		public void clearResults() {
			ResultAdapter adapter = (ResultAdapter) resultList.getAdapter();
			if (adapter != null) {
				adapter.items.clear();
			}
		}

		private void initDialog(Context context) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			View dialogView = getLayoutInflater().inflate(R.layout.channelpage_gambling_settlement_view, null);
			setContentView(dialogView);
			gotButton = (Button) dialogView.findViewById(R.id.got_button);
			resultList = (ListView) dialogView.findViewById(R.id.result_list);
			settlementText = (TextView) dialogView.findViewById(R.id.settlement);
			presenterName = (TextView) dialogView.findViewById(R.id.presenter_name);

			// 关闭事件
			gotButton.setOnClickListener(new GamblingSettlementDismissListener(this));

			resultList.setAdapter(new ResultAdapter());

			// set dialog layout.
			int dialogWidth = DensityUtil.dpToPx(context, 350);
			int dialogHeight = DensityUtil.dpToPx(context, 320);
			int width = SystemUiHelper.getScreenWidth(getActivity());
			int height = SystemUiHelper.getScreenHeight(getActivity()) - SystemUiHelper.getStatusBarHeight();
			if (-1 != width) {
				dialogWidth = width < dialogWidth ? width : dialogWidth;
			}
			if (0 < height) {
				dialogHeight = height < dialogHeight ? height : dialogHeight;
			}

			Window window = getWindow();
			window.setLayout(dialogWidth, dialogHeight);
			window.setBackgroundDrawableResource(R.color.channel_transparent);
			// Transparent window background with a 70% dim behind the dialog.
			window.setDimAmount(0.7f);

		}

		/**
		 * Unfinished results are left out of the totals, but the presenter name still comes from
		 * the last item, finished or not. E.g. white +500 and green -200 give the title, the white
		 * amount, the "and" text, then the loss prefix and the green amount; if both totals are
		 * zero the text is emptied.
		 */
		private void updateSettlementText(List<GamblingData.GamblingSettlementInfo> info) {
			long greenBeanTotal = 0;
			long whiteBeanTotal = 0;
			String presenterNameTexts = null;
			// A null or empty list leaves the name and summary untouched.
			if (info != null && !info.isEmpty()) {
				for (GamblingSettlementInfo item : info) {
					presenterNameTexts = item.getPresenterName();
					// 未结算不计入
					if (item.isUnfinished()) {
						continue;
					}
					if (GameEnumConstant.BetType.BetTypeGreenBeen == item.getBetType()) {
						greenBeanTotal += item.getAmount();
					} else {
						whiteBeanTotal += item.getAmount();
					}
				}

				// 主播名
				if (presenterNameTexts != null && !presenterNameTexts.isEmpty()) {
					presenterName.setText(getString(R.string.settlement_result_title_name, presenterNameTexts));
					if (presenterName.getVisibility() != View.VISIBLE) {
						presenterName.setVisibility(View.VISIBLE);
					}
				} else {
					// Without a name the view goes INVISIBLE rather than GONE, so it keeps its
					// space.
					if (View.INVISIBLE != presenterName.getVisibility()) {
						presenterName.setVisibility(View.INVISIBLE);
					}
					presenterName.setText("");
				}
				// 结算文字
				if ((0 == greenBeanTotal && 0 == whiteBeanTotal)) {
					settlementText.setText("");
				} else {

					SpannableString sSpannableString = new SpannableString(getString(R.string.settlement_title));
					sSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.channel_text_gambling_settlement_gray)), 0, sSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					SpannableStringBuilder settlementStringBuilder = new SpannableStringBuilder(
						sSpannableString);

					// 处理白豆结算
					if (0 != whiteBeanTotal) {
						String amount = whiteBeanTotal > 0 ? "" : getString(R.string.gambling_loss);
						amount += AmountFormatter.format(whiteBeanTotal)
							+ getString(R.string.gambling_white_bean);
						SpannableString whiteBeanSpannableString = new SpannableString(amount);
						whiteBeanSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
							R.color.channel_text_gambling_settlement_black)), 0,
							whiteBeanSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

						settlementStringBuilder.append(whiteBeanSpannableString);
					}
					// 处理绿豆结算
					if (0 != greenBeanTotal) {
						String amount = greenBeanTotal > 0 ? "" : getString(R.string.gambling_loss);
						amount += AmountFormatter.format(greenBeanTotal)
							+ getString(R.string.gambling_green_bean);
						SpannableString greenBeanSpannableString = new SpannableString(amount);
						greenBeanSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
							R.color.channel_text_gambling_settlement_gold)), 0,
							greenBeanSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

						if (0 != whiteBeanTotal) {
							SpannableString andString = new SpannableString(getString(R.string.settlement_and));
							andString.setSpan(new ForegroundColorSpan(getResources().getColor(
								R.color.channel_text_gambling_settlement_gray)), 0, andString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							settlementStringBuilder.append(andString);
						}

						settlementStringBuilder.append(greenBeanSpannableString);
					}

					settlementText.setText(settlementStringBuilder);
				}
			}
		}

	}

	private static final String SETTLEMENT = "Settlement";

	private static final String TAG = "GamblingSettlementDialog";

	/**
	 * visible=false only dismisses an existing dialog; visible=true updates an existing dialog or
	 * creates and shows a new one. executePendingTransactions commits the show at once, so an
	 * immediate next call finds it by TAG instead of creating a second dialog.
	 */
	public static void setInstanceVisible(Activity parent, boolean visible, GamblingSettlementInfo info) {
		if (parent != null) {
			FragmentManager fm = parent.getFragmentManager();
			if (fm != null) {
				GamblingSettlementDialog dialog = (GamblingSettlementDialog) fm.findFragmentByTag(TAG);
				if (dialog != null) {
					// judge if need dismiss
					if (!visible) {
						dialog.dismissAllowingStateLoss();
						return;
					}
					if (info != null) {
						dialog.applySettlement(info);
					}
				} else {
					if (visible) {
						dialog = new GamblingSettlementDialog();
						if (info != null) {
							dialog.applySettlement(info);
						}
						dialog.show(fm, TAG);
						fm.executePendingTransactions();
					}
				}
			}
		}
	}

	/**
	 * Until onCreateDialog runs getDialog is null, so the info goes into the arguments; each such
	 * call replaces the previous one, so only the last pending info is shown.
	 */
	private void applySettlement(GamblingSettlementInfo info) {
		SettlementDialog dialog = (SettlementDialog) getDialog();
		if (dialog != null) {
			dialog.showSettlement(info);
		} else {
			Bundle arguments = new Bundle();
			arguments.putSerializable(SETTLEMENT, info);
			setArguments(arguments);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		SettlementDialog dialog = new SettlementDialog(getActivity(), getTheme());
		// Touches outside don't close it; a cancel still reaches onCancel.
		dialog.setCanceledOnTouchOutside(false);
		Bundle arguments = getArguments();
		if (arguments != null) {
			GamblingSettlementInfo info = (GamblingSettlementInfo) arguments.getSerializable(SETTLEMENT);
			if (info != null) {
				dialog.showSettlement(info);
			}
		}
		return dialog;
	}

	@Override
	public void dismiss() {
		// This calls super.dismissAllowingStateLoss rather than the override, so the list is
		// cleared and the event fired once; allowing state loss means a dismiss after
		// onSaveInstanceState does not throw.
		clearSettlement();
		super.dismissAllowingStateLoss();

		Event_Axn.GamblingSettlementDialogDismiss.fire();
	}

	@Override
	public void dismissAllowingStateLoss() {
		clearSettlement();
		super.dismissAllowingStateLoss();

		Event_Axn.GamblingSettlementDialogDismiss.fire();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		clearSettlement();
		// A cancel also clears and fires the dismiss event, so listeners hear of this way of
		// closing too.
		super.onCancel(dialog);

		Event_Axn.GamblingSettlementDialogDismiss.fire();
	}

	private void clearSettlement() {
		// getDialog is null before onCreateDialog runs, so there may be nothing to clear.
		SettlementDialog dialog = (SettlementDialog) getDialog();
		if (dialog != null) {
			dialog.clearResults();
		}
	}

}
