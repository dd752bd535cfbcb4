package catalog.io.listener;

import catalog.io.http.BaseTask;
import catalog.utils.Constants.RequestParam;

/**
 * Interface to identify activities which require notifying of request completed event to update UI
 */
public interface AppRequest {

    /**
     * This method will be called by a BaseTask object if the request has yet to start
     *
     * @param requestTask the request object which will initiate the request
     * @param params      additional parameters necessary for the request
     */
    public <T> void onRequestStarted(BaseTask<T> requestTask, RequestParam params);

    /**
     * This method will be called by a BaseTask object if the request is complete
     *
     * @param requestTask the request object which initiated the notification
     * @param eventParam  additional parameters necessary/passed to the activity by the request
     */
    public <T> void onRequestCompleted(BaseTask<T> requestTask, RequestParam eventParam);

    /**
     * This method will be called by a BaseTask object if the request has failed due to any exception/internet problem
     *
     * @param requestTask the request object which initiated the notification
     * @param eventParam  additional parameters necessary/passed to the activity by the request
     */
    public <T> void onRequestFailed(BaseTask<T> requestTask, RequestParam eventParam);

}
