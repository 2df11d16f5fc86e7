package app.core;

import java.util.List;

/**
 * Product query listener. No failure path in PayOrderCallback calls onError.
 */
public interface ProductListCallback{
  /**
   * 商品列表
   *
   * @param list 商品列表
   */
  public void onProducts(List<ProductInfo> list);

  /**
   * 商品查询失败错误码
   *
   * @param code 错误码
   */
  public void onError(int code);
}
