/*
 * Holds the four texts of an empty-state layout (icon, title, message and button text), resolved
 * once from string resource IDs when the object is built.
 */
package catalog.beans;

import com.dortevel.master.global.GlobalState;

public class EmptyLayoutData {
    private String empty_icon,empty_title,empty_messgae,empty_buttonText;

    /**
     * Each argument is a string resource ID read through the shared activity in GlobalState, so
     * that activity must be set before construction; the icon is stored as text like the others.
     */
    public EmptyLayoutData(int empty_icon, int empty_title, int empty_messgae, int empty_buttonText) {
        this.empty_icon = GlobalState.getInstance().activity.getString(empty_icon);
        this.empty_title = GlobalState.getInstance().activity.getString(empty_title);
        this.empty_messgae = GlobalState.getInstance().activity.getString(empty_messgae);
        this.empty_buttonText = GlobalState.getInstance().activity.getString(empty_buttonText);
    }
    public String getEmpty_buttonText() {return empty_buttonText;}

    public void setEmpty_buttonText(String empty_buttonText) { this.empty_buttonText = empty_buttonText;}

    public String getEmpty_messgae() {return empty_messgae;}

    public void setEmpty_messgae(String empty_messgae) { this.empty_messgae = empty_messgae;}

    public String getEmpty_title() {return empty_title;}

    public void setEmpty_title(String empty_title) { this.empty_title = empty_title;}

    public String getEmpty_icon() {return empty_icon;}

    public void setEmpty_icon(String empty_icon) { this.empty_icon = empty_icon;}

}
