/*
 * Sends the click and exposure events for one event name at most once each per instance, using a
 * flag per event so repeat calls are ignored.
 */
package app.core;

public class ClickExposeReporter
{
    private boolean clicked = false;
    private boolean exposed = false;
    private String eventName;

    public ClickExposeReporter(String eventName)
    {
        this.eventName = eventName;
    }

    public void reportClick()
    {
        if (!clicked)
        {
            BizFacade.onEventWithValue(eventName, "clicked");
            clicked = true;
        }
    }

    public void reportExpose()
    {
        if (!exposed)
        {
            BizFacade.onEventWithValue(eventName, "expose");
            exposed = true;
        }
    }
}
