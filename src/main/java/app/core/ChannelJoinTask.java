/*
 * A Runnable that, when run, passes the text fixed at construction to ChannelModule.sendText for
 * its module.
 */
package app.core;

import com.duowan.sdk.channel.ChannelModule;

public class ChannelJoinTask implements Runnable {
  
    final ChannelModule channelModule;
    final String content;
    
    public ChannelJoinTask(ChannelModule channelModule, String content) {
      this.channelModule = channelModule;
      this.content = content;
    }
    
    @Override
    public void run() {
      ChannelModule.sendText(channelModule, content);
    }
}
