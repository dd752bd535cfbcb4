/*
 * Carries five ad setting strings as public fields with matching getters and setters. Both routes
 * read and write the same fields, and nothing here validates or converts them.
 */
package catalog.beans;

public class AddDetail {
    /**
     * The fields are public, so code may bypass the setters; a value set directly is what the
     * getter returns.
     */
    public String ad_serverid;
    public String app_id;
    public String published_id;
    public String servername;
    public String unit_id;

    public String getAd_serverid() {
        return this.ad_serverid;
    }

    public void setAd_serverid(String ad_serverid) {
        this.ad_serverid = ad_serverid;
    }

    public String getApp_id() {
        return this.app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getPublished_id() {
        return this.published_id;
    }

    public void setPublished_id(String published_id) {
        this.published_id = published_id;
    }

    public String getServername() {
        return this.servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getUnit_id() {
        return this.unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }
}
