/*
 * Counter callback that decides on each tick whether to call reporter.report(false). It reports at
 * once when the reporter is not reporting, or when the time since lastReportTime() has reached
 * maxCount / 4. Otherwise it only adds one to ignoredCount, which the log line shows.
 */
package app.core;

import com.yy.hiidostatis.api.HiidoSDK;

public class ActionReportCounterCallback
  implements Counter.CounterCallback
{
  final ActionReporter reporter;
  final int maxCount;
  final HiidoSDK sdk;
  private int ignoredCount;

  public ActionReportCounterCallback(HiidoSDK sdk, ActionReporter reporter, int maxCount)
  {
    this.sdk = sdk;
    this.reporter = reporter;
    this.maxCount = maxCount;
    this.ignoredCount = 0;
  }

  @Override
  public void onCount(int times)
  {
    Logger4.log("ActionReport Counter callback %d times, ignored %d times.", Integer.valueOf(times), Integer.valueOf(this.ignoredCount));
    if (!this.reporter.isReporting())
    {
      this.reporter.report(false);
      return;
    }
    // The threshold uses integer division: maxCount 100 gives 25, and any maxCount below 4 gives
    // 0.
    if (CommonUtils.now() - this.reporter.lastReportTime() >= this.maxCount / 4)
    {
      this.reporter.report(false);
      return;
    }
    this.ignoredCount = (1 + this.ignoredCount);
  }
}
