/*
 * Shows a short Twitter feed for a screen component. The constructors read a layout resource and a
 * parent depth from styled attributes. On first attachment, loadConfigFromParent finds the
 * ScreenComponent tagged on an ancestor and reads the screen name and credentials from its JSON.
 * setupTwitterFeed then inflates the layout and requests the user's timeline asynchronously.
 * TwitterFeedCallback hands the result to setFeed, which fills in the account header and up to two
 * tweets with relative ages.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.global.GlobalState;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TwitterView extends RelativeLayout {


    /**
     * Layout inflated as the feed's content; it comes from styled attribute index 7, and stays 0
     * when the single-argument constructor is used.
     */
    private int layoutResId;
    private View contentView = null;
    private ScreenComponent componentData = null;

    private String screenName = null;
    private String consumerKey = null;
    private String consumerSecret = null;
    private String accessToken = null;
    private String accessTokenSecret = null;
    private JSONObject componentJson = null;

    FrameLayout progressBar;


    public TwitterView(Context context) {
        super(context);
    }

    public TwitterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Number of getParent steps from this view to the view whose tag holds the ScreenComponent; 0
     * means this view's own tag.
     */
    private int parentDepth;

    public TwitterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // contentView is set by setupTwitterFeed, so re-attaching the view does not load and
        // inflate the feed a second time.
        if (contentView == null)
            loadConfigFromParent(parentDepth);

    }

    public void loadConfigFromParent(int parentDepth) {
        View parentView = this;

        // Each ancestor reached is cast to View, so the depth must not climb past the view
        // hierarchy.
        for (int i = 0; i < parentDepth; i++)
            parentView = (View) parentView.getParent();

        try {

            // A tag of another type throws ClassCastException, which the outer catch absorbs. The
            // fields stay null, and the feed setup below still runs.
            componentData = (ScreenComponent) parentView.getTag();
            if (componentData != null && componentData.componentJsonObject != null) {
                componentJson = componentData.componentJsonObject;
                if (componentJson != null) {
                    try {

                        screenName = componentJson.getString("screen_name");
                        // A full profile address is cut down to the handle. The text after the
                        // first ".com/" is kept, then cut before any "?", so an address ending
                        // "/handle?ref=x" yields "handle".
                        if (screenName.contains("twitter.com")) {
                            screenName = screenName.substring(screenName.indexOf(".com/") + 5);
                            if (screenName.contains("?"))
                                screenName = screenName.substring(0, screenName.indexOf("?"));
                        }


                        // getString throws on a missing key, so the first absent credential leaves
                        // it and all later ones null. The catch logs the error and loading
                        // continues.
                        consumerKey = componentJson.getString("consumer_key");
                        consumerSecret = componentJson.getString("consumer_secret");
                        accessToken = componentJson.getString("access_token");
                        accessTokenSecret = componentJson.getString("access_token_secret");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when reading the configuration failed, so the layout is still shown and the
        // request is made with whatever fields were set.
        setupTwitterFeed();

    }


    /**
     * Inflates and adds the content with its progress indicator and icon fonts before any network
     * work, so the frame is visible while the request runs. Any exception during Twitter setup is
     * caught and logged under the "TWITTER" tag.
     */
    public void setupTwitterFeed() {

        // Each call inflates and adds a copy of the content view; onAttachedToWindow calls it
        // only while contentView is null.
        contentView = GlobalState.getInstance().activity.getLayoutInflater().inflate(layoutResId, null);
        progressBar = (FrameLayout) contentView.findViewById(R.id.progressBarTwitter);
        progressBar.setVisibility(View.VISIBLE);


        TextView tv = (TextView) contentView.findViewById(R.id.twitter_icon);
        TextView tvArrow = (TextView) contentView.findViewById(R.id.arrow);
        tv.setTypeface(GlobalState.getInstance().themeResources.getIconTypeface());
        tvArrow.setTypeface(GlobalState.getInstance().themeResources.getIconTypeface());
        addView(contentView);

        try {
            // Fabric is initialized with a TwitterCore kit built from the consumer key and secret;
            // this has to happen before the API client is created.
            TwitterAuthConfig authConfig = new TwitterAuthConfig(consumerKey, consumerSecret);
            io.fabric.sdk.android.Fabric.with(GlobalState.getInstance().activity, new com.twitter.sdk.android.core.TwitterCore(authConfig));
            TwitterAuthToken accessToken1 = new TwitterAuthToken(accessToken, accessTokenSecret);
            // The session pairs the stored access token and secret with a fixed user id and user
            // name.
            com.twitter.sdk.android.core.TwitterSession guestSession = new com.twitter.sdk.android.core.TwitterSession(
                    accessToken1, Long.parseLong("3235979882"), "sample_dev"
            );

            // Asks for the three most recent tweets of screenName, leaving the other filter
            // arguments null. The response arrives later through TwitterFeedCallback, which is
            // bound to this view.
            new com.twitter.sdk.android.core.TwitterApiClient(guestSession)
                    .getStatusesService()
                    .userTimeline(null, screenName, 3, null, null, null, null, null,
                            null, new TwitterFeedCallback(this));

        } catch (Exception exc) {
            Log.e("TWITTER", "not found");
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // Both values come from the TextViewPlus attribute set by index: index 7 gives the layout
        // resource and index 1 gives parentDepth, and each defaults to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            layoutResId = a.getResourceId(7, 0);
            parentDepth = a.getInt(1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycled after the try, so the TypedArray is released even when reading an attribute
        // throws.
        a.recycle();
    }

    /**
     * The header is taken from the first tweet's user. An empty result throws on get(0), and the
     * catch below leaves the header and list unchanged.
     */
    final void setFeed(com.twitter.sdk.android.core.Result<List<com.twitter.sdk.android.core.models.Tweet>> listResult) {
        try {
            String name = listResult.data.get(0).user.name;
            String pic = listResult.data.get(0).user.profileImageUrl;
            TextView page_name = (TextView) contentView.findViewById(R.id.page_name_twitter);
            page_name.setText(name);

            SimpleDraweeView profilePic = (SimpleDraweeView) contentView.findViewById(R.id.page_icon_twitter);
            profilePic.setImageURI(Uri.parse(pic));

            LinearLayout linear_layout = (LinearLayout) contentView.findViewById(R.id.feed_layout);
            // Three tweets are requested, but at most two rows are added.
            for (int i = 0; i < listResult.data.size() && i < 2; i++) {
                LayoutInflater inflater = (LayoutInflater) GlobalState.getInstance().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.feed_layout, null, false);

                TextView from = (TextView) layout.findViewById(R.id.feedFrom);
                TextView timeSince = (TextView) layout.findViewById(R.id.feedCreated);
                TextView message = (TextView) layout.findViewById(R.id.feed_message);
                SimpleDraweeView feedImage = (SimpleDraweeView) layout.findViewById(R.id.feedMedia);


                from.setText("@" + listResult.data.get(i).user.screenName);
                message.setText(listResult.data.get(i).text);
                // The image slot is shown only for tweets that have media. It uses the first media
                // item's URL and a square aspect ratio.
                if (listResult.data.get(i).entities.media != null && listResult.data.get(i).entities.media.size() > 0) {
                    feedImage.setVisibility(View.VISIBLE);
                    feedImage.setAspectRatio(1f);
                    feedImage.setImageURI(Uri.parse(listResult.data.get(i).entities.media.get(0).mediaUrl));
                }

                String postedAt = listResult.data.get(i).createdAt;

                // Tweet times are parsed in Twitter's createdAt format with a US locale, so
                // English day and month names parse whatever the device locale is.
                Date date = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US).parse(postedAt);
                // Age in milliseconds. A timestamp in the future gives a negative value, which
                // falls into the seconds branch.
                long mills = timeSince(date);

                // The age is loaded into a Calendar as if it were a time since the epoch; only the
                // month and year branches read it.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(mills);

                long since = 1;
                String time = "";

                // Picks a unit by age in milliseconds. For example, 90,000 ms is at least 60,000,
                // so it shows "1 min"; 7,200,000 ms falls in the hours range and shows "2 hr".
                if (mills < 60000) { // less than a min
                    time = "sec";
                    since = TimeUnit.MILLISECONDS.toSeconds(mills);
                } else if (mills >= 60000 && mills < 3540000) { // in mins less than 59 mins
                    time = "min";
                    since = TimeUnit.MILLISECONDS.toMinutes(mills);
                } else if (mills >= 3540000 && mills < 82800000) { // in hrs
                    time = "hr";
                    since = TimeUnit.MILLISECONDS.toHours(mills);
                } else if (mills >= 82800000 && mills < 1904400000) { // in days
                    time = "day";
                    since = TimeUnit.MILLISECONDS.toDays(mills);
                } else if (mills >= 1904400000 && mills < 2578400000L) { // < 1 month
                    // Reads the month of the age-as-epoch date, so an age of 25 days lands in
                    // January 1970 and shows "1 month".
                    time = "month";
                    since = c.get(Calendar.MONTH) + 1;
                } else { // anything older
                    // Counts whole years past 1970 in the age-as-epoch date, so an age of 400 days
                    // lands in 1971 and shows "1 Year".
                    time = "Year";
                    since = c.get(Calendar.YEAR) - 1970;
                }


                // Builds text such as "5 min ago"; the unit is never pluralized.
                timeSince.setText(String.valueOf(since) + " " + time + " ago");
                linear_layout.addView(layout);

            }
        } catch (Exception exc) {
            // Any failure, such as a date that will not parse, stops the loop; rows already added
            // stay in the layout.
            exc.printStackTrace();
        }

    }


    /**
     * Returns the current time minus the message time in milliseconds; the result is positive for
     * past messages.
     */
    public long timeSince(Date messageDate) {
        long msgTime = messageDate.getTime();
        long curTime = new Date().getTime();
        return curTime - msgTime;
    }


}
