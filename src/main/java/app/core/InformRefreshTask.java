/*
 * Runnable that, when run, passes the list it was built with to InformFragment.sendPushMessages
 * for its fragment.
 */
package app.core;

import com.duowan.kiwipad.simpleactivity.InformActivity;

import java.util.List;

public class InformRefreshTask implements Runnable {

    /**
     * Holds the list reference as given, so changes made to that list before run are seen.
     */
    final List list;
    final InformActivity.InformFragment fragment;

    public InformRefreshTask(InformActivity.InformFragment fragment, List list)
    {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        InformActivity.InformFragment.sendPushMessages(fragment, list);
    }
}
