package app.core;

/**
 * 安卓使用，字符资源解析
 *
 */
public interface StringProvider {

  /**
   * 字符资源解析
   *
   * @param tag 字符标签
   * @param key 字符KEY
   * @return 字符串
   */
  public String resolve(String tag, String key);

}
