package catalog.beans;

/**
 * The "app" object of the screen data; the app reads none of its values.
 */
public class AppProperties {
}
