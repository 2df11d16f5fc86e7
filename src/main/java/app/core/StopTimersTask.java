package app.core;

class StopTimersTask implements Runnable {

    final TrafficSampler stats;

    StopTimersTask(TrafficSampler stats2) {
        this.stats = stats2;
    }

    @Override
    public void run() {
        // Cancels all three tasks at once; this Timer cannot be started again.
        stats.timer.cancel();
    }

}
