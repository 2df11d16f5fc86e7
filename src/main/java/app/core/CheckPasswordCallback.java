/*
 * Turns the HTTP reply to a password check into events. An empty body or a transport error
 * dispatches CheckPassword_Fail. Any other body is parsed as an integer code and sent with
 * CheckPassword_Success.
 */
package app.core;

import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.login.LoginRegisterModule;

public class CheckPasswordCallback implements HttpCallback {

  final LoginRegisterModule module;
  
  public CheckPasswordCallback(LoginRegisterModule module) {
    this.module = module;
  }
  
  @Override
  public void onSuccess(String json) {
    if (json.length() == 0) {
        Event_Biz.LoginRegister_CheckPassword_Fail.dispatch();
        Logger4.debug(this, "checkPassword, fail");
    } else {
         // The body must be a plain decimal integer such as "0" or "-2". Otherwise parseInt throws
         // NumberFormatException out of onSuccess, and neither event is dispatched.
         Integer errorCode = Integer.parseInt(json);
         Event_Biz.LoginRegister_CheckPassword_Success.dispatch(errorCode);
         Logger4.debug(this, "checkPassword, sucess, code(%d)", errorCode);
    }

  }

  @Override
  public void onError(Exception e) {
    Event_Biz.LoginRegister_CheckPassword_Fail.dispatch();
    Logger4.debug(this, "checkPassword, fail");
  }

}
