/*
 * Embeds a Facebook page feed. On first attach it reads page_id and access_token from the ancestor
 * ScreenComponent's JSON and reduces the page id to a bare name or number. It then inflates the
 * layout named by the layout attribute with a visible progress view and asks the screen navigator
 * to refresh with the feed URL from UrlBuilder. showMessage passes a string to a
 * FacebookFeedParser on the UI thread. inflatedView stays non-null after the first inflate, which
 * stops a reload on reattach.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.fragment.component.Component_42;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.network.UrlBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FacebookFeedView extends RelativeLayout {
    RelativeLayout progressView = null;
    View inflatedView = null;

    private int layoutResId;
    private int parentDepth;
    private ScreenComponent itemHolder = null;

    String pageId = null;
    String accessToken = null;
    private String cachedToken = null;

    Pattern mentionPattern = Pattern.compile("" +
            "(@[a-zA-Z0-9_]+)"
    );
    Pattern hashtagPattern = Pattern.compile("" +
            "(#[a-zA-Z0-9_-]+)"
    );
    Pattern urlPattern = Pattern.compile("" +
            "([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])"
    );

    public FacebookFeedView(Context context) {
        super(context);
    }

    public FacebookFeedView(Context context, AttributeSet attrs){
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FacebookFeedView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context con, AttributeSet attrs){
        //read the layout and depth attributes
        TypedArray arr = con.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);

        try{
            // Layout resource at attribute index 7, defaulting to 0; inflateLayout uses it.
            layoutResId = arr.getResourceId(7, 0);
            parentDepth = arr.getInt(1, 0);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        arr.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (inflatedView == null) {
            loadPageInfo(parentDepth);
        }
    }

    public void loadPageInfo(int parentDepth){
        //roll up to the right level
        View iterator = this;
        for (int i = 0; i < parentDepth; i++)
            iterator = (View) iterator.getParent();

        try {
            itemHolder = (ScreenComponent) (iterator.getTag());
            if (itemHolder != null && itemHolder.componentJsonObject != null) {
                JSONObject o;

                o = itemHolder.componentJsonObject;
                if (o != null) {
                    pageId = o.getString("page_id");

                    if (pageId.contains("www.facebook.com") && !pageId.contains("id=")) {
                        pageId = pageId.substring(pageId.indexOf(".com/") + 5);

                        if (pageId.contains("?")) {
                            pageId = pageId.substring(0, pageId.indexOf("?"));
                        }
                    } else if (pageId.contains("id=")) {
                        pageId = pageId.substring(pageId.indexOf("id=") + 3);
                        if (pageId.contains("&")) {
                            pageId = pageId.substring(0, pageId.indexOf("&"));
                        }
                    }

                    // if link
                    if (pageId.contains("/")) {
                        pageId = pageId.substring(0, pageId.indexOf("/"));
                    }

                    // keep only the part after the last dash when it holds digits
                    if (pageId.matches(".*\\d+.*") && pageId.contains("-")) {
                        pageId = pageId.substring(pageId.lastIndexOf("-") + 1);
                    }

                    accessToken = o.getString("access_token");

                    // A missing key makes getString throw before this check. A blank token or the
                    // literal "null" is replaced by a fixed string.
                    if (accessToken == null || accessToken.isEmpty() || accessToken.equalsIgnoreCase("null")) {
                        accessToken = "YOUR_FACEBOOK_ACCESS_TOKEN";
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs even when reading failed, so loadFeed may receive null for pageId or accessToken.
        inflateLayout();
    }

    public void inflateLayout(){
        // Inflated without a parent, then added as a child. The layout must contain
        // progressBarTwitter, fb_icon and arrow.
        inflatedView = GlobalState.getInstance().activity.getLayoutInflater().inflate(layoutResId, null);
        progressView = (RelativeLayout)inflatedView.findViewById(R.id.progressBarTwitter);
        progressView.setVisibility(View.VISIBLE);

        addView(inflatedView);

        TextView fbIcon = (TextView) inflatedView.findViewById(R.id.fb_icon);
        TextView arrowIcon = (TextView) inflatedView.findViewById(R.id.arrow);

        fbIcon.setTypeface(GlobalState.getInstance().themeResources.getIconTypeface());
        arrowIcon.setTypeface(GlobalState.getInstance().themeResources.getIconTypeface());

        loadFeed(pageId, accessToken);
    }

    private void loadFeed(String pageId, String accessToken){
        // This view's tag is replaced by a new Component_42 before the view goes to refreshView
        // with an empty query list.
        setTag(new Component_42());
        ArrayList<android.support.v4.util.Pair> queryParams = new ArrayList<android.support.v4.util.Pair>();
        GlobalState.getInstance().screenNavigator.refreshView(this, queryParams, UrlBuilder.facebookFeedUrl(pageId, accessToken));
    }

    public void showMessage(String s){
        GlobalState.getInstance().activity.runOnUiThread(new FacebookFeedParser(this, s));
    }

    /**
     * Milliseconds from createdAt to now, negative for a future date; a post made 90 seconds ago
     * gives 90000.
     */
    public long elapsedSince(Date createdAt) {
        long gap = createdAt.getTime();
        Date now = new Date();
        long nowTime = now.getTime();

        return nowTime - gap;
    }
}
