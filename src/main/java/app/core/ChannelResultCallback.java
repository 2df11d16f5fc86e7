package app.core;

/**
 * 订单校验结果的回调
 *
 */
public interface ChannelResultCallback extends StringProvider {

  /**
   * 订单校验结果
   *
   * @param result 校验结果
   */
  public void onResult(VerifyOrderResult result);

  /**
   * 校验失败
   *
   * @param code 错误码
   */
  public void onError(int code);
}
