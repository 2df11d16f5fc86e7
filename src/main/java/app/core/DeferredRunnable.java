/*
 * Runnable that calls the presenter's deferred work, so that work can be posted to run later.
 */
package app.core;

class DeferredRunnable implements Runnable {
    final ChannelPresenter target;

    DeferredRunnable(ChannelPresenter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.runDeferred();
    }

}
