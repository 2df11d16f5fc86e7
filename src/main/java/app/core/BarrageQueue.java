/*
 * Holds pending barrage messages in a deque, with high-level messages at the front and others at
 * the back. Every operation is synchronized and also guarded by a busy flag, and a call that finds
 * the flag set does nothing; dequeue then returns null. When enqueue finds 30 or more messages, it
 * first removes the 20 oldest and keeps only the high-level ones among them.
 */
package app.core;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class BarrageQueue
{
    /**
     * Size at which enqueue trims; the method body compares against the literal 30.
     */
    private static final int MAX_SIZE = 30;
    private static final int TRIM_COUNT = 20;
    private AtomicBoolean busy = new AtomicBoolean( false );
    private Deque<BarrageMessage> queue = null;

    public BarrageQueue()
    {
        this.queue = new LinkedList<>();
    }

    public synchronized void enqueue( BarrageMessage message )
    {
        if ( !this.busy.get() )
        {
            this.busy.set( true );
            int i;
            if ( this.queue.size() >= 30 )
            {
                // Collects the high-level messages found among the 20 removed ones.
                ArrayList kept = new ArrayList();

                BarrageMessage item;
                // Drop the oldest messages, keeping only high-level ones
                for ( i = 0; i < 20; ++i )
                {
                    // Cannot return null here, because the queue held at least 30 items before
                    // this loop.
                    item = this.queue.poll();
                    if ( BarrageMessage.LEVEL_HIGH <= item.level )
                    {
                        kept.add( item );
                    }
                }

                // If 30 or more messages remain after trimming, everything is dropped, including
                // the kept ones. Example: with 55 queued, 20 are polled, 35 remain, so the queue
                // is cleared.
                if ( this.queue.size() >= 30 )
                {
                    this.queue.clear();
                }
                else if ( kept.size() > 0 )
                {
                    Iterator iterator = kept.iterator();

                    while ( iterator.hasNext() )
                    {
                        item = ( BarrageMessage ) iterator.next();
                        // Calling offerFirst in list order puts the kept messages back at the
                        // front in reverse order.
                        this.queue.offerFirst( item );
                    }
                }
            }

            // High-level messages jump ahead of everything queued; others wait at the tail.
            if ( BarrageMessage.LEVEL_HIGH <= message.level )
            {
                this.queue.offerFirst( message );
            }
            else
            {
                this.queue.offer( message );
            }

            this.busy.set( false );
        }
    }

    public synchronized BarrageMessage dequeue()
    {
        BarrageMessage message = null;
        if ( !this.busy.get() )
        {
            this.busy.set( true );
            // poll returns null on an empty queue, the same result callers get when busy is set.
            message = this.queue.poll();
            this.busy.set( false );
        }

        return message;
    }

    public synchronized void clear()
    {
        if ( !this.busy.get() )
        {
            this.busy.set( true );
            this.queue.clear();
            this.busy.set( false );
        }

    }
}
