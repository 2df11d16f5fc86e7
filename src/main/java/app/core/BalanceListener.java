/*
 * Receives a parsed balance or an error code, and resolves strings.
 */
package app.core;

public interface BalanceListener extends StringProvider{

  public void onBalance(BalanceResult balanceResult);
  
  public void onError(int code);

}
