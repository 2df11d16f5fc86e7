/*
 * Task that, when run, sends the named event with the stored code through the presenter's host
 * handler, with -1 as the third argument.
 */
package app.core;

class DelayedEventRunnable implements Runnable {

    final ChannelPresenter owner;
    final String name;
    final int code;

    DelayedEventRunnable(ChannelPresenter host, String name, int code){
        this.owner = host;
        this.name = name;
        this.code = code;
    }

    @Override
    public void run() {
        owner.sendEvent(owner.host.mHandler, name, -1, code);
    }
}
