/*
 * Holds a model, heading and subheading as strings with getters only; none of this class's own
 * code assigns them.
 */
package catalog.beans;

public class Description {
    private String model;
    private String subheading;
    private String heading;

    public String getModel() {
        return model;
    }
    public String getSubheading() {
        return subheading;
    }
    public String getHeading() {
        return heading;
    }


}
