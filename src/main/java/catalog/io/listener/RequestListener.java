/*
 * No-op implementation of every AppRequest callback, so a subclass can override only the started,
 * completed or failed events it needs.
 */
package catalog.io.listener;

import catalog.io.http.BaseTask;
import catalog.utils.Constants.RequestParam;

public class RequestListener implements AppRequest {

    @Override
    public <T> void onRequestStarted(BaseTask<T> requestTask, RequestParam params) {

    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> requestTask, RequestParam eventParam) {

    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> requestTask, RequestParam eventParam) {

    }

}
