/*
 * Runs a repeating auto-scroll loop. Each message whose what is 0 scrolls the view once and then
 * asks it to queue the next message after its interval. Messages with any other what are ignored.
 */
package catalog.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final MyCustomAutoScroll scroll;

    AutoScrollHandler(MyCustomAutoScroll scroll) {
        this.scroll = scroll;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                scroll.scrollOnce();
                // Re-queuing inside the handler is what keeps the loop going; it goes on until
                // messages stop arriving.
                scroll.sendScrollMessage(scroll.interval);
            default:
                break;
        }
    }
}
