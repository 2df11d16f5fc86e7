package app.core;

import java.util.TimerTask;

class Traffic1mTask extends TimerTask{
    final TrafficStats2 stats;

    Traffic1mTask(TrafficStats2 s) {
        this.stats = s;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, not the handler thread.
        stats.on1MinTrafficTimer();
    }

}
