/*
 * Balance query result; code stays -1 until a parse sets it. equals compares all five fields, with
 * uid, balance and code by value and both strings null-safely, and hashCode folds in the same
 * five.
 */
package app.core;

public class BalanceResult {

  /**
   * 当前登录用户的uid
   */
  public int uid;

  /**
   * 余额
   */
  public double balance;

  /**
   * 查询结果的返回码，详细见文档错误码说明
   */
  public int code = -1;

  /**
   * 错误信息描述
   */
  public String codeString;

  /**
   * 错误信息描述
   */
  public String statusMsg;

  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }
    if (!(o instanceof BalanceResult)) {
      return false;
    }
    BalanceResult tmp = (BalanceResult) o;
    return uid == tmp.uid
      && balance == tmp.balance
      && code == tmp.code
      && (codeString == null ? tmp.codeString == null : codeString.equals(tmp.codeString))
      && (statusMsg == null ? tmp.statusMsg == null : statusMsg.equals(tmp.statusMsg));
  }

  @Override
  public int hashCode() {
    int result = 12;
    result = 31 * result + uid;
    result = 31 * result + code;
    // The double's 64 bits are folded to an int by XOR of the high and low halves, as
    // Double.hashCode does; for example, 0.0 gives 0.
    long balance_l = Double.doubleToLongBits(balance);
    result = 31 * result + (int) (balance_l ^ (balance_l >>> 32));
    result = 31 * result + (codeString == null ? 0 : codeString.hashCode());
    result = 31 * result + (statusMsg == null ? 0 : statusMsg.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "BalanceResult [uid=" + uid + ", balance=" + balance
      + ", code=" + code + ", codeString=" + codeString
      + ", statusMsg=" + statusMsg + "]";
  }
}
