package app.core;

/**
 * 渠道查询回调接口，带回调参数
 */
public interface ChannelListCallback extends StringProvider {
  /**
   * 渠道列表详情
   *
   * @param list 渠道列表
   */
  public void onChannels(ChannelListResult list);


  /**
   * 渠道查询失败错误码
   *
   * @param code 错误码
   */
  public void onError(int code);
}
