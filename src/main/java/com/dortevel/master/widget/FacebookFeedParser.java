/*
 * When run, fills a Facebook page widget from a page JSON string. It hides the progress view,
 * loads the page picture from the Graph API and sets the page name. It then inflates a row for
 * each of the first two posts in feed.data. Each row shows the poster with an @ prefix, an
 * optional picture, the message and a coarse "N unit ago" age. A bad post skips only its own row,
 * while a malformed page object stops all rows.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

class FacebookFeedParser implements Runnable {
	final FacebookFeedView feedView;
	final String json;

	FacebookFeedParser(FacebookFeedView feedView, String json) {
		this.feedView = feedView;
		this.json = json;
	}

	@Override
	public void run() {
		if (feedView.progressView != null) {
			feedView.progressView.setVisibility(View.GONE);
		}

		SimpleDraweeView icon = (SimpleDraweeView) feedView.inflatedView.findViewById(R.id.page_icon_facebook);
		TextView pageName = (TextView) feedView.inflatedView.findViewById(R.id.page_name_facebook);

		// The picture is requested before parsing, so it loads even if the JSON below is
		// malformed.
		icon.setImageURI(Uri.parse("https://graph.facebook.com/" + feedView.pageId +"/picture?type=large&access_token=" + feedView.accessToken));

		try {
			JSONObject pageJson = new JSONObject(json);
			JSONObject feedJson = pageJson.getJSONObject("feed");

			pageName.setText(pageJson.getString("name"));

			LinearLayout feedLayout = (LinearLayout) feedView.inflatedView.findViewById(R.id.feed_layout);

			JSONArray data = feedJson.getJSONArray("data");

			// If data holds fewer than two posts, getJSONObject throws for the missing index and
			// the inner catch skips that row.
			for (int i = 0; i < 2; i++) {
				try {
					JSONObject obj = data.getJSONObject(i);

					LayoutInflater inflater = (LayoutInflater) GlobalState.getInstance().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View feedItem = inflater.inflate(R.layout.feed_layout, null, false);

					TextView fromName = (TextView) feedItem.findViewById(R.id.feedFrom);
					TextView timeAgoText = (TextView) feedItem.findViewById(R.id.feedCreated);
					TextView messageText = (TextView) feedItem.findViewById(R.id.feed_message);

					SimpleDraweeView feedMedia = (SimpleDraweeView) feedItem.findViewById(R.id.feedMedia);

					try {
						String picture = obj.optString("picture");

						// optString gives an empty string for a missing key, so the media view
						// only changes when a picture URL exists.
						if (picture != null && !picture.isEmpty()) {
							feedMedia.setVisibility(View.VISIBLE);
							feedMedia.setAspectRatio(1.0f);
							feedMedia.setImageURI(Uri.parse(picture));
						}
					} catch (Exception ex) {
					}

					fromName.setText("@" + obj.getJSONObject("from").optString("name"));

					String createdValue = obj.optString("created_time");
					// A zone offset such as +0000 must follow the seconds; any other shape makes
					// parse throw, which drops the row.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ");

					Date createdDate = sdf.parse(obj.optString("created_time"));

					long diff = feedView.elapsedSince(createdDate);
					Calendar c = Calendar.getInstance();

					c.setTimeInMillis(diff);

					String value;
					long timeIndicator;

					// diff is in milliseconds. For example, 150000 falls in the min bucket, and
					// toMinutes gives 2, so the row shows "2 min ago".
					if (diff < 60000) {
						value = "sec";
						timeIndicator = TimeUnit.MILLISECONDS.toSeconds(diff);
					} else if (diff >= 60000 && diff < 3540000) {
						value = "min";
						timeIndicator = TimeUnit.MILLISECONDS.toMinutes(diff);
					} else if (diff >= 3540000 && diff < 82800000) {
						value = "hr";
						timeIndicator = TimeUnit.MILLISECONDS.toHours(diff);
					}else if (diff >= 82800000 && diff < 1904400000) {
						value = "day";
						timeIndicator = TimeUnit.MILLISECONDS.toDays(diff);
					} else if (diff >= 1904400000 && diff < 2578400000L) {
						value = "month";
						// Every diff in this range lands in January 1970 in the default time zone,
						// so this always shows "1 month ago".
						timeIndicator = c.get(Calendar.MONTH) + 1;
					} else {
						value = "Year";
						// This counts calendar years since the epoch. For example, about 400 days
						// lands in 1971, giving "1 Year ago".
						timeIndicator = c.get(Calendar.YEAR) - 1970;
					}



					timeAgoText.setText(String.valueOf(timeIndicator) + " " + value + " ago");
					messageText.setText(obj.optString("message"));

					feedLayout.addView(feedItem);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
