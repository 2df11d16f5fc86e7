package app.core;

import com.duowan.kiwipad.channelpage.barrage.BarrageView;
import com.duowan.sdk.channel.ChannelModule;

public class BarrageMessageRunnable implements Runnable
{
    final BarrageView barrageView;
    final ChannelModule.PubTextMsg message;

    public BarrageMessageRunnable( BarrageView view, ChannelModule.PubTextMsg msg )
    {
        this.barrageView = view;
        this.message = msg;
    }

    @Override
    public void run()
    {
        // Null or empty texts, texts of 20 or more characters and texts containing a smiley are dropped
        // silently.
        if ( this.message.text != null && this.message.text.length() > 0 && this.message.text.length() < 20 && !SmileCache.containsSmile( this.message.text ) )
        {
            // Medium level, so the message goes to the tail of the queue, behind any high-level
            // ones.
            BarrageView.getShells( this.barrageView ).enqueue( new BarrageMessage( BarrageMessage.LEVEL_MEDIUM, this.message.text ) );
        }

    }
}
