/*
 * A Runnable that reports to ChannelModule with both AppConfig2 provider values, the constant 3
 * and the current network type. It then posts the module's update task on the module's handler to
 * run 60000 ms later.
 */
package app.core;

import com.duowan.sdk.channel.ChannelModule;

public class ChannelHeartbeatTask implements Runnable {
  
  final ChannelModule channelModule;
  
  public ChannelHeartbeatTask(ChannelModule channelModule) {
    this.channelModule = channelModule;
  }

  @Override
  public void run() {
    ChannelModule.reportLive(channelModule, AppConfig2.presenterIdProvider.get().longValue(), AppConfig2.presenterTypeProvider.get().longValue(), 3, AppConfig2.networkType.getValue().intValue());
    ChannelModule.getHandler(channelModule).postDelayed(ChannelModule.getUpdateTask(channelModule), 60000L);
  }
}
