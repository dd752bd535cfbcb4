/*
 * Keeps three display settings, scroll type, span and view-all, as public strings with getters and
 * setters. Nothing converts them, so span stays text even when it holds a number.
 */
package catalog.beans;

public class Component_Properties {
    public String scroll_type;
    public String span;
    public String view_all;

    public String getView_all() {
        return this.view_all;
    }

    public void setView_all(String view_all) {
        this.view_all = view_all;
    }

    public String getScroll_type() {
        return this.scroll_type;
    }

    public void setScroll_type(String scroll_type) {
        this.scroll_type = scroll_type;
    }

    public String getSpan() {
        return this.span;
    }

    public void setSpan(String span) {
        this.span = span;
    }
}
