/*
 * Value object for an order check. equals and hashCode cover all four public fields and treat null
 * as equal to null, and the getters expose those fields.
 */
package app.core;

public class VerifyOrderResult implements OrderInfo {

	public String orderId;
	/**
	 * -1 until a value is assigned.
	 */
	public int code = -1;
	public String codeString;
	public String statusMsg;

	@Override
	public boolean equals(Object o)
	{
		return this == o || (o instanceof VerifyOrderResult &&
				code == ((VerifyOrderResult) o).code &&
				(orderId == null ? ((VerifyOrderResult) o).orderId == null :
						orderId.equals(((VerifyOrderResult) o).orderId)) &&
				(codeString == null ? ((VerifyOrderResult) o).codeString == null :
						codeString.equals(((VerifyOrderResult) o).codeString)) &&
				(statusMsg == null ? ((VerifyOrderResult) o).statusMsg == null :
						statusMsg.equals(((VerifyOrderResult) o).statusMsg)));
	}

	@Override
	public int hashCode()
	{
		// Uses the 17/31 scheme with null fields counted as 0. With every string null and code -1,
		// the steps give 526, 16306, 505486 and then 15670066.
		int hash = 17;
		hash = code + 31 * hash;
		hash = (orderId == null ? 0 : orderId.hashCode()) + 31 * hash;
		hash = (codeString == null ? 0 : codeString.hashCode()) + 31 * hash;
		hash = (statusMsg == null ? 0 : statusMsg.hashCode()) + 31 * hash;
		return hash;
	}

	@Override
	public String toString()
	{
		return "VerifyOrderResult [orderId=" + orderId + ", code=" + code
				+ ", codeString=" + codeString
				+ ", statusMsg=" + statusMsg + "]";
	}

	@Override
	public String getOrderId()
	{
		return orderId;
	}
	@Override
	public int getCode()
	{
		return code;
	}
	@Override
	public String getPayInfo()
	{
		// Pay info is stored in codeString.
		return codeString;
	}
	@Override
	public String getOrderDetail() {
		// The order detail is stored in statusMsg.
		return statusMsg;
	}

}
