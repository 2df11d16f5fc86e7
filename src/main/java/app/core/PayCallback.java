package app.core;

/**
 * 支付内部请求服务端回调的统一接口初始化
 *
 */
public interface PayCallback extends StringProvider {

    /**
     * 支付下单的回调函数
     *
     * @param result 返回结果
     */
    public void onSuccess(Object result);

    /**
     * 错误码
     *
     * @param code 错误码
     */
    public void onError(int code);

}
