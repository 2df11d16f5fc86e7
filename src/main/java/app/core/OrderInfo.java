/*
 * Read-only view of an order: its id, code, payment info and detail.
 */
package app.core;

/**
 * 订单相关信息。
 * 主要包含订单号，支付信息，支付操作码等。
 *
 */
public interface OrderInfo {

  public String getOrderId();
  
  public int getCode();
  
  public String getPayInfo();
  
  public String getOrderDetail();

}
