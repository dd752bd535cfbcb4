/*
 * Pairs a link with the text that goes with it for sharing, using a plain getter and setter for
 * each.
 */
package catalog.beans;

public class ShareData {
    private String share_link;
    private  String share_text;

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }
}
