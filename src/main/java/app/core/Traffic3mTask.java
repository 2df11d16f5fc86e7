package app.core;

import java.util.TimerTask;

class Traffic3mTask extends TimerTask {
    final TrafficStats2 stats;

    Traffic3mTask(TrafficStats2 s) {
        this.stats = s;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, not the handler thread.
        stats.on3MinTrafficTimer();
    }
}
