/*
 * Notifier for video render events: codes 0 and 1 mark start and stop, and its start and stop
 * hooks do nothing.
 */
package com.duowan.kiwipad.glvideo;

import app.core.EventNotifier;

public final class VideoRenderNotify extends EventNotifier
{
    public static interface RenderEventType {
        int EVENT_START = 0;
        int EVENT_STOP = 1;
    }

    @Override
    public void start() 
    {
            
    }
    
    @Override
    public void stop() 
    {
        
    }
}
