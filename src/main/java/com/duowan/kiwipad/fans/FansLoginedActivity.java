/*
 * Base for fan screens that need a logged-in user. It checks login before creation and listens for
 * user-type changes through mHandlerUserChange. On returning from another activity it closes
 * itself unless the user is logged in with a usable fan user type.
 */
package com.duowan.kiwipad.fans;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.ui.BaseActivity;

import app.core.AppLifecycleHelper;
import app.core.BizFacade;
import app.core.DynamicActivityState;
import app.core.EventCallback;
import app.core.ViewBinder;

public class FansLoginedActivity
        extends BaseActivity
{

  @ViewBinder.EventBinding(target = FansModel.class)
  private EventCallback mHandlerUserChange = new FansLoginedActivity$1(this);

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    FansModel.UserType userType = DynamicActivityState.fansUserType.getValue();
    // QueryFail is treated like Anonymity, so a failed user-type lookup also finishes the activity
    // instead of passing the result on.
    if ((BizFacade.isUserLoggedIn()) && (FansModel.UserType.Anonymity != userType) && (FansModel.UserType.QueryFail != userType)) {
      super.onActivityResult(requestCode, resultCode, data);
    } else {
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    AppLifecycleHelper.checkLogin(this);
    super.onCreate(savedInstanceState);
  }
}
