/*
 * Acts on the SMS confirm dialog. Send opens the messaging app at smsUri with the body filled in
 * and reports SMS_SEND with the service's orderId; cancel reports -12. SmsPayService.buildDialog
 * puts the send label on the negative button and cancel on the positive one, which is why the
 * cases look swapped.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.yy.android.paysdk.PayConstant;

class SmsDialogClickListener implements DialogInterface.OnClickListener {
	final SmsPayService service;
	final String smsUri;
	final String smsBody;
	final Activity activity;
	final PayFlowCallback callback;

	SmsDialogClickListener(SmsPayService service, String smsUri, String smsBody,
						   Activity activity, PayFlowCallback callback) {
		this.service = service;
		this.smsUri = smsUri;
		this.smsBody = smsBody;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			// 发送短信按钮
			case DialogInterface.BUTTON_NEGATIVE: {
				Uri smsTo = Uri.parse(smsUri);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsTo);
				intent.putExtra("sms_body", smsBody);
				// setFlags replaces any existing flags, and addFlags then adds SINGLE_TOP to
				// CLEAR_TOP.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				// onSmsResponse stores orderId before the dialog is built, so this reports the id
				// of the order that opened the dialog.
				service.notifyStep(PayConstant.PayStep.SMS_SEND, service.orderId, callback);
				break;
			}
			// 取消按钮
			case DialogInterface.BUTTON_POSITIVE:
				service.notifyError(-12, callback);
				break;
			default:
				break;
		}
	}
}
