/*
 * A Runnable that holds a module, start and end times in seconds, text, an int type and an extra
 * string. When run, it passes them unchanged to ChannelModule.doJoinChannel, so the call can be
 * handed to a thread or handler as one object.
 */
package app.core;

import com.duowan.sdk.channel.ChannelModule;

public class ChannelSendTask implements Runnable {

  final ChannelModule channelModule;
  final long startTime;
  final long endTime;
  final String text;
  final int type;
  final String extra;

  public ChannelSendTask(ChannelModule channelModule, long startTimeInSeconds, long endTimeInSeconds, String text, int type, String extra){
    this.channelModule = channelModule;
    this.startTime = startTimeInSeconds;
    this.endTime = endTimeInSeconds;
    this.text = text;
    this.type = type;
    this.extra = extra;
  }

  @Override
  public void run() {
    ChannelModule.doJoinChannel(channelModule, startTime, endTime, text, type, extra);
  }
}
