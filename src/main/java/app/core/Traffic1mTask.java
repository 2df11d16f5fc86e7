package app.core;

import java.util.TimerTask;

class Traffic1mTask extends TimerTask{
    final TrafficSampler stats;

    Traffic1mTask(TrafficSampler s) {
        this.stats = s;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, not the handler thread.
        stats.on1MinTrafficTimer();
    }

}
