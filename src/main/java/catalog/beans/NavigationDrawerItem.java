/*
 * Describes one entry of a navigation drawer: icon text and colour, title and text colour, a
 * sectioned flag, a view type, and the linked category id with its child-category flag. The only
 * constructor sets every field, so the field initializers never show through. Setters can change
 * an entry afterwards.
 */
package catalog.beans;

public class NavigationDrawerItem {
    private String navigation_icon,navigation_title,cateogoryId,isChildCategory = "";
    private boolean STATE_IS_SECTIONED = false;
    /**
     * viewType defaults to -1 and the icon colour to 0, but the constructor overwrites both.
     */
    private int navigation_text_color,navigation_icon_color= 0,viewType = -1;

    /**
     * Arguments are positional and follow a different order from the fields: icon, icon colour,
     * text colour, title, child-category flag, sectioned flag, view type and, last, the category
     * id. The two int colours sit side by side, so swapping them compiles without error.
     */
    public NavigationDrawerItem(String navigation_icon, int navigation_icon_color, int navigation_text_color,
                                String navigation_title,String isChildCategory, boolean STATE_IS_SECTIONED,int viewType, String cateogoryId) {
        this.navigation_icon = navigation_icon;
        this.navigation_icon_color = navigation_icon_color;
        this.navigation_text_color = navigation_text_color;
        this.navigation_title = navigation_title;
        this.STATE_IS_SECTIONED = STATE_IS_SECTIONED;
        this.cateogoryId = cateogoryId;
        this.isChildCategory = isChildCategory;
        this.viewType = viewType;
    }

    public String getCateogoryId() {return cateogoryId;}

    public void setCateogoryId(String cateogoryId) { this.cateogoryId = cateogoryId;}

    public String getIsChildCategory() {return isChildCategory;}

    public void setIsChildCategory(String isChildCategory) { this.isChildCategory = isChildCategory;}

    public int getViewType() { return viewType;}

    public void setViewType(int viewType) { this.viewType = viewType;}

    @Override
    public String toString() {
        // Leaves out cateogoryId and isChildCategory.
        return "NavigationDrawerItem{" +
                "navigation_icon='" + navigation_icon + '\'' +
                ", STATE_IS_SECTIONED=" + STATE_IS_SECTIONED +
                ", navigation_title='" + navigation_title + '\'' +
                ", navigation_text_color=" + navigation_text_color +
                ", navigation_icon_color=" + navigation_icon_color +
                ", viewType=" + viewType +
                '}';
    }

    public int getNavigation_icon_color() {
        return navigation_icon_color;
    }

    public void setNavigation_icon_color(int navigation_icon_color) {
        this.navigation_icon_color = navigation_icon_color;
    }

    public int getNavigation_text_color() {
        return navigation_text_color;
    }

    public void setNavigation_text_color(int navigation_text_color) {
        this.navigation_text_color = navigation_text_color;
    }

    public String getNavigation_icon() {
        return navigation_icon;
    }

    public void setNavigation_icon(String navigation_icon) {
        this.navigation_icon = navigation_icon;
    }

    public String getNavigation_title() {
        return navigation_title;
    }

    public void setNavigation_title(String navigation_title) {
        this.navigation_title = navigation_title;
    }

    /**
     * Getter and setter keep the field's upper-case name, so bean-style access sees the property
     * as STATE_IS_SECTIONED.
     */
    public boolean isSTATE_IS_SECTIONED() {
        return STATE_IS_SECTIONED;
    }

    public void setSTATE_IS_SECTIONED(boolean STATE_IS_SECTIONED) {
        this.STATE_IS_SECTIONED = STATE_IS_SECTIONED;
    }

}
