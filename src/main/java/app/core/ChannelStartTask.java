/*
 * A Runnable whose only action is to call ChannelModule.leaveChannel on the module it was built
 * with.
 */
package app.core;

import com.duowan.sdk.channel.ChannelModule;

public class ChannelStartTask implements Runnable {
    
  final ChannelModule channelModule;
  
  public ChannelStartTask(ChannelModule channelModule) {
    this.channelModule = channelModule;
  }
  
  @Override
  public void run() {
    ChannelModule.leaveChannel(channelModule);
  }
}
