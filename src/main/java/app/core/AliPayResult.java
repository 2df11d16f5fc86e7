/*
 * Holds the three strings parsed from an Alipay app result; verifySignAndNotify reads resultStatus
 * and memo from it. equals compares all three fields null-safely, and hashCode mixes the same
 * three.
 */
package app.core;

/**
 * 存储支付宝客户端的充值结果
 */
public class AliPayResult {

	/**
	 * 结果码
	 */
	public String resultStatus;

	/**
	 * 结果码对应的信息
	 */
	public String memo;

	/**
	 * 支付宝充值结果
	 */
	public String result;

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}
		if (!(o instanceof AliPayResult)) {
			return false;
		}
		AliPayResult tmp = (AliPayResult) o;
		return (resultStatus == null ? tmp.resultStatus == null : resultStatus.equals(tmp.resultStatus))
				&& (memo == null ? tmp.memo == null : memo.equals(tmp.memo))
				&& (result == null ? tmp.result == null : result.equals(tmp.result));
	}

	@Override
	public int hashCode() {
		// With every field null, the hash is 17*31*31*31 = 506447.
		int result = 17;
		result = 31 * result + (resultStatus == null ? 0 : resultStatus.hashCode());
		result = 31 * result + (memo == null ? 0 : memo.hashCode());
		result = 31 * result + (this.result == null ? 0 : this.result.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "AliPayResult [resultStatus=" + resultStatus + ", memo=" + memo + ", result=" + result + "]";
	}

}
