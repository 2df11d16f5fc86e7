/*
 * Handles the reply to a verify-code request. LoginRegisterModule parses a non-empty body into a
 * verify image and stores it on the module. If an image results, its bytes are decoded into a
 * Bitmap, published through AppConfig2.verifyBitmap, and then GetVerifyCode_Success is dispatched.
 * An empty body, a null parse result or a transport error dispatches GetVerifyCode_Fail.
 */
package app.core;

import android.graphics.BitmapFactory;

import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.login.LoginRegisterModule;

public class VerifyCodeCallback implements HttpCallback {

  final LoginRegisterModule module;
  
  public VerifyCodeCallback(LoginRegisterModule module) {
    
    this.module = module;
  }
  
  @Override
  public void onSuccess(String json) {
    if (json.length() == 0) {
        Event_Biz.LoginRegister_GetVerifyCode_Fail.dispatch();
        Logger4.debug(this, "getVerifyCode, fail");
    } else {
      // setVerifyImage is called even with a null result. The check below reads the value back
      // from the module.
      LoginRegisterModule.setVerifyImage(module, LoginRegisterModule.parseVerifyImage(module, json));
      
      if (LoginRegisterModule.getVerifyImage(module) == null) {
          Event_Biz.LoginRegister_GetVerifyCode_Fail.dispatch();
          Logger4.debug(this, "getVerifyCode, fail");
      } else {
        // The bitmap is set before the event so that Success listeners can read it.
        // decodeByteArray returns null for bytes it cannot decode, and Success is still dispatched
        // in that case.
        AppConfig2.verifyBitmap.setValue(BitmapFactory.decodeByteArray(LoginRegisterModule.getVerifyImage(module).data, 0, LoginRegisterModule.getVerifyImage(module).data.length));
        Event_Biz.LoginRegister_GetVerifyCode_Success.dispatch();
        Logger4.debug(this, "getVerifyCode, sucess");
      }
    }
  }

  @Override
  public void onError(Exception e) {
    Event_Biz.LoginRegister_GetVerifyCode_Fail.dispatch();
    Logger4.debug(this, "getVerifyCode, fail");
  }

}
