package app.core;

import java.util.TimerTask;

class Traffic30sTask extends TimerTask {
    final TrafficSampler stats;

    Traffic30sTask(TrafficSampler s) {
        this.stats = s;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, not the handler thread.
        stats.on30SecTrafficTimer();
    }
}
