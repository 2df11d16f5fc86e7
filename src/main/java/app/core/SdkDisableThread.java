/*
 * A thread whose run() makes a single call, HiidoSDK.a(owner.this$0, false), using the owner
 * passed in at construction.
 */
package app.core;

import com.yy.hiidostatis.api.HiidoSDK;

public class SdkDisableThread extends Thread
{
  final HiidoSDK.a owner;

  public SdkDisableThread(HiidoSDK.a owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    HiidoSDK.a(this.owner.this$0, false);
  }
}
