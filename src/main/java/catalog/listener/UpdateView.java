/*
 * Callback that asks the implementer to refresh its view from a string.
 */
package catalog.listener;

public interface UpdateView {

    public void updateView(String data);

}
