package app.core;

import com.duowan.kiwipad.channelpage.widgets.core.NaughtyActivity;

/**
 * Lifecycle of an object that lives inside a NaughtyActivity (usually a view, whose getLifeCycle
 * returns this). It adds itself to the activity when built, and the activity calls it on its own
 * start, resume, pause and stop.
 */
public abstract class ActivityLifeCycle {

    public ActivityLifeCycle(NaughtyActivity activity, HasLifeCycle owner) {
        activity.addLifeCycle(this);
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onResume();

    public abstract void onPause();
}
