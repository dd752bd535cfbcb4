package catalog.io.listener;

/**
 * Interface to identify activities which show the side navigation menu to update UI
 */
public interface NavigationAdapterNotify {

}
