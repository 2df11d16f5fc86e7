/*
 * Pre-order reply with a result code, a code string, a pay URL and a status message; code stays -1
 * until a parse sets it. AliAppPayService goes on only when code is -2 and payUrl is non-empty.
 */
package app.core;

public class RechargeResult {

	/**
	 * 充值的结果code值，详细见文档错误码说明
	 */
	public int code = -1;
	/**
	 * 充值的结果CodeString信息
	 */
	public String codeString;
	/**
	 * 支付的URL
	 */
	public String payUrl;
	/**
	 * 订单處理情況
	 */
	public String statusMsg;

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}
		if (!(o instanceof RechargeResult)) {
			return false;
		}
		RechargeResult tmp = (RechargeResult) o;
		return code == tmp.code && (codeString == null ? tmp.codeString == null : codeString.equals(tmp.codeString))
				&& (statusMsg == null ? tmp.statusMsg == null : statusMsg.equals(tmp.statusMsg))
				&& (payUrl == null ? tmp.payUrl == null : payUrl.equals(tmp.payUrl));
	}

	@Override
	public int hashCode() {
		// With code -1 and every string null, the hash is (17*31 - 1)*31*31*31 = 15670066.
		int result = 17;
		result = 31 * result + code;
		result = 31 * result + (codeString == null ? 0 : codeString.hashCode());
		result = 31 * result + (statusMsg == null ? 0 : statusMsg.hashCode());
		result = 31 * result + (payUrl == null ? 0 : payUrl.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "AliAppPayRechargeResult [code=" + code +", codeString=" + codeString + ", payUrl="
				+ payUrl + ", statusMsg=" + statusMsg + "]";
	}

}
