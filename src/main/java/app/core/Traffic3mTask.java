package app.core;

import java.util.TimerTask;

class Traffic3mTask extends TimerTask {
    final TrafficSampler stats;

    Traffic3mTask(TrafficSampler s) {
        this.stats = s;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, not the handler thread.
        stats.on3MinTrafficTimer();
    }
}
