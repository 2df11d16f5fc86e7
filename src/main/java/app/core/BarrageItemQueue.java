/*
 * Bounded queue of barrage items in which items at or above the priority threshold go to the front
 * and the rest go to the back. Each method is synchronized on the queue object.
 */
package app.core;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BarrageItemQueue{

    private static final int MAX_QUEUE_SIZE = 30;
    private static final int TRIM_BATCH_SIZE = 20;

    private AtomicBoolean busy = new AtomicBoolean(false);
    private Deque<BarrageItem>  queue = null;

    public BarrageItemQueue(){

        queue = new LinkedList<BarrageItem>();
    }

    public synchronized void offer(BarrageItem task)
    {
        if(!busy.get())
        {
            busy.set(true);

            // Worked trim: with 35 queued, 20 are polled and 15 remain. The polled high-priority
            // items are then pushed back to the front in reversed order. With 55 queued, 35
            // remain, so everything is cleared, including the saved items. Since the size is at
            // least 30, none of the 20 polls returns null.
            if (queue.size() >= MAX_QUEUE_SIZE) {
                List<BarrageItem> cache = new ArrayList<BarrageItem>();
                for (int i = 0; i < TRIM_BATCH_SIZE; i++) {
                    BarrageItem temp = queue.poll();
                    if (BarrageItem.PRIORITY_THRESHOLD <= temp.priority) {
                        cache.add(temp);
                    }
                }

                if (queue.size() >= MAX_QUEUE_SIZE) {
                    queue.clear();
                }else{
                    if (cache.size() > 0) {
                        for (BarrageItem it : cache) {
                            queue.offerFirst(it);
                        }
                    }
                }
            }

            if(BarrageItem.PRIORITY_THRESHOLD <= task.priority){
                queue.offerFirst(task);
            }else {
                queue.offer(task);
            }

            busy.set(false);
        }
    }

    public synchronized BarrageItem poll()
    {
        BarrageItem val = null;
        if(!busy.get())
        {
            busy.set(true);
            val = queue.poll();
            busy.set(false);
        }

        return val;
    }

    public synchronized void clear()
    {
        if(!busy.get())
        {
            busy.set(true);
            queue.clear();
            busy.set(false);
        }
    }

}
