/*
 * Holds the outcome of a recharge order in public mutable fields and exposes it through the
 * OrderInfo getters. Equality and hashing cover all five fields, so results with the same values
 * match in hash-based collections.
 */
package app.core;

/**
 * 充值订单结果
 */
public class RechargeOrderResult implements OrderInfo
{

    // 订单号
    public String orderId;
    public String codeString;
    // 状态码
    public int code = -1;
    // 订单状态描述
    public String statusMsg;
    public String payUrl;

    @Override
    public boolean equals(Object o)
    {
        // Compares code and the four strings null-safely, so two nulls count as equal.
        return this == o || (o instanceof RechargeOrderResult &&
                code == ((RechargeOrderResult) o).code &&
                (orderId == null ? ((RechargeOrderResult) o).orderId == null :
                        orderId.equals(((RechargeOrderResult) o).orderId)) &&
                (codeString == null ? ((RechargeOrderResult) o).codeString == null :
                        codeString.equals(((RechargeOrderResult) o).codeString)) &&
                (statusMsg == null ? ((RechargeOrderResult) o).statusMsg == null :
                        statusMsg.equals(((RechargeOrderResult) o).statusMsg)) &&
                (payUrl == null ? ((RechargeOrderResult) o).payUrl == null :
                        payUrl.equals(((RechargeOrderResult) o).payUrl)));
    }

    @Override
    public int hashCode()
    {
        // Folds the same five fields in the same order as equals; with all fields unset (code -1,
        // strings null) this gives 526, 16306, 505486, 15670066, then 485772046.
        int hash = 17;
        hash = code + 31 * hash;
        hash = (orderId == null ? 0 : orderId.hashCode()) + 31 * hash;
        hash = (codeString == null ? 0 : codeString.hashCode()) + 31 * hash;
        hash = (statusMsg == null ? 0 : statusMsg.hashCode()) + 31 * hash;
        hash = (payUrl == null ? 0 : payUrl.hashCode()) + 31 * hash;
        return hash;
    }

    @Override
    public String toString()
    {
        return "RechargeResult [orderId=" + orderId + ", code=" + code
                + ", codeString=" + codeString
                + ", statusMsg=" + statusMsg
                + ", payUrl=" + payUrl + "]";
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
        // Payment info is taken from codeString, not from payUrl.
        return codeString;
    }
    @Override
    public String getOrderDetail() {
        return statusMsg;
    }

}
