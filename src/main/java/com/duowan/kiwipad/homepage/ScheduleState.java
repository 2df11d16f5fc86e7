/*
 * Button that shows a broadcast schedule's status and the action that goes with it. setSchedule
 * compares the current time in seconds with the schedule's start and end: ended, live, or
 * upcoming. For an upcoming schedule, the registration state for its baid is read from DataModel;
 * if it is unknown, it is queried while the button shows the register look. EventBus callbacks on
 * DataModel update the button when the query or a register/unregister request answers, and each
 * callback unregisters itself once its baid matches.
 */
package com.duowan.kiwipad.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;

import app.core.AppUtils2;
import app.core.EventBus;
import app.core.EventCallback;
import app.core.LookLiveListener;
import app.core.RegListener;
import app.core.UnregListener;
import app.core.ViewBinder;

public class ScheduleState extends Button {
	private static final int STATE_FINISH = 0;
	private static final int STATE_LIVING = 1;
	private static final int STATE_QUERYING = 2;
	private static final int STATE_REG = 3;
	private static final int STATE_UNREG = 4;

	private Model.Schedule mSchedule;

	public static Model.Schedule getSchedule(ScheduleState state) {
		return state.mSchedule;
	}

	public ScheduleState(Context context) {
		super(context);
	}

	public ScheduleState(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScheduleState(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The schedule must not be null, because refreshState reads its times and baid at once.
	 */
	public void setSchedule(Model.Schedule schedule) {
		mSchedule = schedule;
		refreshState();
	}

	private void refreshState() {
		long ct = AppUtils2.currentTimeSeconds();
		int state = STATE_FINISH;
		// Example with start 100 and end 200: at 250 it is finished, at 150 it is living, and at
		// 50 it is upcoming, so the registration state decides.
		if (ct >= mSchedule.endTime) {
			state = STATE_FINISH;
		} else if (ct >= mSchedule.startTime) {
			state = STATE_LIVING;
		} else {
			DataModel model = ViewBinder.newInstance(DataModel.class);
			int baid = mSchedule.baid;
			if (model.hasRegState(baid)) {
				state = model.getRegState(baid) ? STATE_REG : STATE_UNREG;
			} else {
				// registration state unknown yet: query it and wait for the answer
				listenRegState();
				model.checkReg(baid);
				state = STATE_QUERYING;
			}
		}
		applyState(state);
	}

	private void applyState(int state) {
		// The defaults describe the living state, which the switch leaves unchanged.
		int txt = R.string.look_live;
		int txtColor = R.color.text_orange;
		int bg = R.drawable.state_button_living;
		OnClickListener l = new LookLiveListener(this);
		switch (state) {
		case STATE_LIVING:
			break;
		case STATE_QUERYING:
		case STATE_UNREG:
			txt = R.string.reg_schedule;
			txtColor = R.color.text_blue;
			bg = R.drawable.state_button_reg;
			l = new RegListener(this);
			break;
		case STATE_REG:
			txt = R.string.regged;
			txtColor = R.color.text_green;
			bg = R.drawable.state_button_regged;
			l = new UnregListener(this);
			break;
		// STATE_FINISH lands here, and the -1 markers hide the button.
		default:
			txt = -1;
			txtColor = -1;
			bg = -1;
			l = null;
		}
		if (txt >= 0) {
			this.setText(txt);
			this.setTextColor(getResources().getColor(txtColor));
			this.setBackgroundResource(bg);
			this.setOnClickListener(l);
			this.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.INVISIBLE);
		}
	}

	private EventCallback mCheckRegCallBack;

	private void listenRegState() {
		// The callback is made once and kept, so repeat calls register that same object.
		if (mCheckRegCallBack == null) {
			mCheckRegCallBack = new EventCallback() {
				@EventBus.Subscribe(type = 7)
				public void onRegState(int baid, boolean reged) {
					// Events for other schedules are ignored, and the button keeps its querying
					// look until its own baid answers.
					if (baid == getSchedule(ScheduleState.this).baid) {
						stopListenRegState();
						applyState(reged ? STATE_REG : STATE_UNREG);
					}
				}
			};
		}
		EventBus.register(DataModel.class, mCheckRegCallBack);
	}

	final void stopListenRegState() {
		EventBus.unregister(mCheckRegCallBack);
	}

	private EventCallback mRegCallBack;

	private void listenRegResult() {
		if (mRegCallBack == null) {
			mRegCallBack = new EventCallback() {
				@EventBus.Subscribe(type = 6)
				public void onRegResult(int baid, boolean reged, boolean success) {
					if (baid == getSchedule(ScheduleState.this).baid) {
						stopListenRegResult();
						// On failure the look stays as it is; only the reg or unreg failure toast,
						// chosen by reged, is shown.
						if (success) {
							applyState(reged ? STATE_REG : STATE_UNREG);
							AppUtils2.showToast(reged ? R.string.subscribe_success : R.string.unsubscribe_success);
						} else {
							AppUtils2.showToast(reged ? R.string.reg_fail : R.string.unreg_fail);
						}
					}
				}
			};
		}
		EventBus.register(DataModel.class, mRegCallBack);
	}

	final void stopListenRegResult() {
		EventBus.unregister(mRegCallBack);
	}

	/**
	 * Only starts listening for the register result; it does not send the request itself.
	 */
	public static void startRegister(ScheduleState thiz) {
		thiz.listenRegResult();
	}
}
