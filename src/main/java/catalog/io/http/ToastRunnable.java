/*
 * Shows the exception's toString text, its class name and any message, through
 * Utility.displayToastMessage when run.
 */
package catalog.io.http;

import catalog.utils.Utility;

class ToastRunnable implements Runnable {
    final Exception exception;
    final HttpRequests requests;

    ToastRunnable(HttpRequests requests, Exception exception) {
        this.requests = requests;
        this.exception = exception;
    }

    @Override
    public void run() {
        Utility.displayToastMessage(exception + "");
    }
}
