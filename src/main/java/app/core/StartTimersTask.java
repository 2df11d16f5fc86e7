package app.core;

class StartTimersTask implements Runnable {

    final TrafficSampler stats;

    StartTimersTask(TrafficSampler s) {
        this.stats = s;
    }

    @Override
    public void run() {
        // Nothing is scheduled when counters are unsupported. First runs at 5, 20 and 50 seconds
        // stagger the three reports.
        if (stats.supported) {
            stats.snapshot30s = stats.new TrafficSnapshot();
            stats.snapshot1m = stats.new TrafficSnapshot();
            stats.snapshot3m = stats.new TrafficSnapshot();

            stats.timer.schedule(stats.task30s, 5 * 1000L, 30 * 1000L);
            stats.timer.schedule(stats.task1m, 20 * 1000L, 60 * 1000L);
            stats.timer.schedule(stats.task3m, 50 * 1000L, 180 * 1000L);
        }
    }

}
