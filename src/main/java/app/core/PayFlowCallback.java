package app.core;

import com.yy.android.paysdk.PayConstant;

/**
 * Pay业务的支付回调。
 * 主要包含步骤回调、订单信息回调、错到信息回调、提示语绑定定义。
 *
 */
public interface PayFlowCallback extends StringProvider {

  /**
   * 支付步骤回调
   *
   * @param step 支付步骤标识，请具体参考{@link PayConstant.PayStep}源码
   * @param info 具体流程的支付详情
   */
  public void onStep(PayConstant.PayStep step, String info);

  /**
   * 兑换订单信息回调
   *
   * @param order 兑换订单信息{@link OrderInfo}
   */
  public void onOrderInfo(OrderInfo order);

  /**
   * 错误码
   *
   * @param code 错误码
   */
  public void onError(int code);

}
