/*
 * Works out the offset between the local and server clocks from a reply holding the server time.
 * It stores the offset on LoginRegisterModule and dispatches GetServerTime_Success. A "-3" body,
 * an unparsable body or a transport error dispatches GetServerTime_Fail instead.
 */
package app.core;

import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.login.LoginRegisterModule;

public class ServerTimeCallback implements HttpCallback {

  final LoginRegisterModule module;
  
  public ServerTimeCallback(LoginRegisterModule module) {
    this.module = module;
  }
  
  @Override
  public void onSuccess(String json) {
    // Assertions run only when enabled, so the explicit check below is what rejects "-3" at run
    // time.
    assert json.length() > 0;
    assert !json.equalsIgnoreCase("-3");
    if (json.equalsIgnoreCase("-3")) {
      onError(new IllegalArgumentException(json));
      return;
    }
    
    long serverTime;
    try {
      // An empty body also ends up in the catch, because parseLong("") throws.
      serverTime = Long.parseLong(json);
    } catch (NumberFormatException e) {
      onError(e);
      return;
    }
    long currentTime = System.currentTimeMillis();
    
    // Stored as local minus server: a local 1000500 and a server 1000000 give 500. The result is
    // in milliseconds only if the server sends milliseconds.
    LoginRegisterModule.setServerTime(module, currentTime - serverTime);
    
    Event_Biz.LoginRegister_GetServerTime_Success.dispatch();
    Logger4.debug(this, "getServerTime, success");
  }

  @Override
  public void onError(Exception e) {
      Event_Biz.LoginRegister_GetServerTime_Fail.dispatch();
      Logger4.debug(this, "getServerTime, fail");
  }

}
