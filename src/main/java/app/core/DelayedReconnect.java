/*
 * Runnable that asks the connection's manager to connect again, posted after an unexpected service
 * disconnect.
 */
package app.core;

class DelayedReconnect implements Runnable {

    final KiwiServiceConnection service;

    DelayedReconnect(KiwiServiceConnection service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.manager.connect();
    }

}
