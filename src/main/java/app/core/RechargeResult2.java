package app.core;

/**
 * 充值订单结果
 */
public class RechargeResult2 implements OrderInfo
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
        return this == o || (o instanceof RechargeResult2 &&
                code == ((RechargeResult2) o).code &&
                (orderId == null ? ((RechargeResult2) o).orderId == null :
                        orderId.equals(((RechargeResult2) o).orderId)) &&
                (codeString == null ? ((RechargeResult2) o).codeString == null :
                        codeString.equals(((RechargeResult2) o).codeString)) &&
                (statusMsg == null ? ((RechargeResult2) o).statusMsg == null :
                        statusMsg.equals(((RechargeResult2) o).statusMsg)) &&
                (payUrl == null ? ((RechargeResult2) o).payUrl == null :
                        payUrl.equals(((RechargeResult2) o).payUrl)));
    }

    @Override
    public int hashCode()
    {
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
        return codeString;
    }
    @Override
    public String getOrderDetail() {
        return statusMsg;
    }

}
