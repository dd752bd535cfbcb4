/*
 * Top-level reply holding the response details and the screen data, both as public fields.
 */
package catalog.beans;

public class ResponseBean {
    public ResponseDetail response;
    public ScreenData screen_data;

    public ResponseDetail getResponse() {
        return response;
    }

    public ScreenData getScreen_data() {
        return screen_data;
    }
}
