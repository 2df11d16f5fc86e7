package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yy.android.paysdk.PayConstant;

/**
 * SMS短信充值。
 *
 */
public class SmsPayService extends BasePayService {

	/**
	 * telNumber and orderId are instance state. A later pay() replaces them while an earlier
	 * dialog may still read them.
	 */
	private static final String TAG = "SmsPayService";

	private String telNumber;

	private static final String SEND_SMS_TITLE = "发送短信";
	private static final String SMS_CONFIRM_FORMAT = "请用手机：%s编辑：%s发送到：%s";
	private static final String CANCEL_LABEL = "取消";
	String orderId;

	/**
	 * 发起支付请求
	 * @param activity 当前的Activity
	 * @param request 支付请求数据
	 * @param callback 回调处理
	 */
	public void pay(Activity activity, PayConstant.PayType type, PayRequest request, PayFlowCallback callback) {
		int requestCode = request.requestCode;
		/** 对于电话为空的情况一定要处理～ */
		telNumber = request.telNumber;
		if (TextUtils.isEmpty(telNumber)) {
			telNumber = PayUtils.getPhoneNumber();
		}
		Logger2.debug(TAG, " telNumber = %s ", telNumber);
		if (!TextUtils.isEmpty(telNumber)) {
			// A leading "+86" is stripped, for example "+8612345" becomes "12345".
			if (telNumber.startsWith("+86")) {
				telNumber = telNumber.substring(3);
			}
			// Unlike the other flows, the phone number is sent as the last argument.
			final String content = PayUtils.buildDataContent(request.productId, request.amount,
					request.unit, getSession("recharge_session"),
					requestCode,  request.description, PayConstant.PayType.Sms,
					request.operation, telNumber);
			Logger2.debug(TAG, " SMS dataContent = %s", content);
			submitPayRequest(content, PayConstant.PayType.Sms, new SmsCallback(this, callback, activity));
		} else {
			/** 电话号码为空，则直接返回提示电话号码错误 */
			notifyError(-9, callback);
		}
	}

	/**
	 * 对于sms支付预下单，得到回包后需要处理的内容。
	 * @param value 之前的返回服务端信息
	 * @param callback 回调处理
	 * @param activity 当前的Activity
	 */
	void onSmsResponse(Object value, PayFlowCallback callback, Activity activity) {
		// Only a RechargeOrderResult counts as a pre-order reply. Anything else gives -10.
		if (value != null && value instanceof RechargeOrderResult) {
			RechargeOrderResult recharge = (RechargeOrderResult) value;
			// orderId is kept so the dialog listener can report it with SMS_SEND.
			orderId = recharge.orderId;
			notifyStep(PayConstant.PayStep.ORDER_OK, orderId, callback);
			openSmsApp( recharge, activity, callback);
		} else {
			notifyError(-10, callback);
		}
	}

	/**
	 * 打开短信发送的UI，主要是获取其中的短信的内容和描述
	 * @param result  servers返回的数据信息
	 * @param activity  当前Activity
	 * @param callback  回调函数
     */
	private void openSmsApp(RechargeOrderResult result, Activity activity, PayFlowCallback callback) {
		// Errors: -10 for an empty payUrl, and -11 when the SMS content or target number cannot be
		// taken from it.
		final String payUrl = result.payUrl;
		/** 避免空的情况 */
		if (!TextUtils.isEmpty(payUrl)) {
			String smsContent = ResponseParser.parseSmsContent(payUrl);
			String smsSpNumber = ResponseParser.parseSmsDes(payUrl);
			// A "smsto:" URI for ACTION_SENDTO, addressed to the target number.
			String uri = String.format("smsto:%s", smsSpNumber);
			/** 如果两个参数存在为空的情况下，需要按SMS_CODE进行传入 */
			if (TextUtils.isEmpty(smsContent) || TextUtils.isEmpty(smsSpNumber)) {
				notifyError(-11, callback);
			} else {
				showSmsConfirm(activity, smsContent, smsSpNumber, uri, callback);
			}
		} else {
			notifyError(-10, callback);
		}
	}

	/**
	 * 获取到短信发起的UI界面，在此进行绘制整个界面
	 * @param activity  当前Activity
	 * @param smsConent  获取到短信的内容
	 * @param smsSpNumber 获取到短信的接收方地址
	 * @param uri  发送短信的地址Scheme
	 * @param callback  回调的函数，用于通知短信发送的结果
     */
	private void showSmsConfirm(final Activity activity, final String smsConent,
								final String smsSpNumber, final String uri, final PayFlowCallback callback) {
		// The message shows the sender number, the SMS text and the target number, in that order,
		// to match SMS_CONFIRM_FORMAT.
		AlertDialog dlg = buildDialog(activity, SEND_SMS_TITLE,
				String.format(SMS_CONFIRM_FORMAT, telNumber, smsConent, smsSpNumber), CANCEL_LABEL, SEND_SMS_TITLE,
				new SmsDialogClickListener(this, uri, smsConent, activity,callback));
		// The dialog cannot be dismissed without a button, so every path ends in either SMS_SEND
		// or -12.
		dlg.setCancelable(false);   //不可取消
		dlg.show();
	}

	/**
	 * 生成AlertDialog的提示框
	 * @param act  Activity
	 * @param title  title信息
	 * @param msg  msg信息
	 * @param leftText  左侧文案
	 * @param rightText  右侧文案
	 * @param listener  左右按钮事件监听处理
	 * @return  返回数据值
     */
	private static AlertDialog buildDialog(Context act, String title, CharSequence msg,
										   String leftText, String rightText, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(title);
		builder.setMessage(msg);
		// The left text goes on the positive button and the right text on the negative one.
		// SmsDialogClickListener relies on this mapping.
		builder.setPositiveButton(leftText, listener).setNegativeButton(rightText,
				listener);
		return builder.create();
	}

}
