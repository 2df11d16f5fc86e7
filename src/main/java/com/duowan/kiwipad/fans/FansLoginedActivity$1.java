/*
 * Closes the owning activity when FansModel reports the user type as Anonymity, so fan screens
 * stay open only for a recognised fan user.
 */
package com.duowan.kiwipad.fans;

import com.duowan.biz.fans.FansModel;

import app.core.EventBus;
import app.core.EventCallback;

class FansLoginedActivity$1
  extends EventCallback
{
  final FansLoginedActivity activity;

  FansLoginedActivity$1(FansLoginedActivity activity)
  {
    this.activity = activity;
  }
  
  @EventBus.Subscribe(value = 14)
  public void onDataResult(FansModel.UserType userType)
  {
    if (userType == FansModel.UserType.Anonymity) {
      this.activity.finish();
    }
  }
}
