/*
 * When run, sends an event through the presenter's host handler with a null name, -1 and code 0.
 */
package app.core;

class RefreshRunnable implements Runnable {

    final ChannelPresenter owner;

    RefreshRunnable(ChannelPresenter host) {
        this.owner = host;
    }

    @Override
    public void run() {
        owner.sendEvent(owner.host.mHandler, null, -1, 0);
    }
}
