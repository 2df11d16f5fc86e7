/*
 * Runnable that clears ChannelNavigator.fansQuerying so that queryFansPost can start another
 * query.
 */
package app.core;

import com.duowan.kiwipad.base.StartActivity$1;

public class ResetQueryFlagTask implements Runnable
{
  final StartActivity$1 owner;

  public ResetQueryFlagTask(StartActivity$1 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    ChannelNavigator.fansQuerying = false;
  }
}
