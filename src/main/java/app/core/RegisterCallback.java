/*
 * Maps the registration reply to events. A body of exactly "0" dispatches Register_Success. Any
 * other body, including an empty one, and any transport error dispatch Register_Fail, and the body
 * is logged as the code.
 */
package app.core;

import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.login.LoginRegisterModule;

public class RegisterCallback implements HttpCallback {

  final LoginRegisterModule module;
  
  public RegisterCallback(LoginRegisterModule module) {
    this.module = module;
  }
  
  @Override
  public void onSuccess(String json) {
    //注册成功
    if (json.equalsIgnoreCase("0")) {
        Event_Biz.LoginRegister_Register_Success.dispatch();
        Logger4.debug(this, "doRegister, success");
    } else {
        Event_Biz.LoginRegister_Register_Fail.dispatch();
        Logger4.debug(this, "doRegister, fail, code(%s)", json);
    }

  }

  @Override
  public void onError(Exception e) {
    Event_Biz.LoginRegister_Register_Fail.dispatch();
    Logger4.debug(this, "doRegister, fail");
  }

}
