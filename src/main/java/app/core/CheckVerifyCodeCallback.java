/*
 * Turns the HTTP reply to a verify-code check into events. An empty body or a transport error
 * dispatches CheckVerifyCode_Fail. Any other body is parsed as an integer code and sent with
 * CheckVerifyCode_Success.
 */
package app.core;

import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.login.LoginRegisterModule;

public class CheckVerifyCodeCallback implements HttpCallback {

  final LoginRegisterModule module;
  
  public CheckVerifyCodeCallback(LoginRegisterModule module) {
    
    this.module = module;
  }
  
  @Override
  public void onSuccess(String json) {
    if (json.length() == 0) {
        Event_Biz.LoginRegister_CheckVerifyCode_Fail.dispatch();
        Logger4.debug(this, "checkVerifyCode, fail");
    } else {
         // The body must be a plain decimal integer. Otherwise parseInt throws out of onSuccess,
         // and neither the Success nor the Fail event fires.
         Integer errorCode = Integer.parseInt(json);
         Event_Biz.LoginRegister_CheckVerifyCode_Success.dispatch(errorCode);
         Logger4.debug(this, "checkVerifyCode, sucess, code(%d)", errorCode);
    }

  }

  @Override
  public void onError(Exception e) {
    Event_Biz.LoginRegister_CheckVerifyCode_Fail.dispatch();
    Logger4.debug(this, "checkVerifyCode, fail");
  }

}
