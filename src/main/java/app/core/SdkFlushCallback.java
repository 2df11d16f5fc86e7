/*
 * A counter callback. On each count it takes the long from HiidoSDK.a(sdk).a() and passes it,
 * together with HiidoSDK.b(sdk), to HiidoSDK.a.
 */
package app.core;

import com.yy.hiidostatis.api.HiidoSDK;

public class SdkFlushCallback
  implements Counter.CounterCallback
{
  final HiidoSDK sdk;

  public SdkFlushCallback(HiidoSDK sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public void onCount(int times)
  {
    long l = HiidoSDK.a(this.sdk).a();
    HiidoSDK.a(this.sdk, HiidoSDK.b(this.sdk), l);
  }
}
