/*
 * Shows an image from a component's JSON in a Fresco drawee and, for video or audio entries, adds
 * a centred play button to the parent layout. When the view is attached, getMyJson climbs
 * parentDepth parents to the view whose tag is a ScreenComponent. It reads the sub-object under
 * jsonKey, sets the aspect ratio, rounding and placeholder, and passes the image URL to loadImage.
 * readAttributes fills parentDepth, jsonKey and the corner radii from layout attributes. Only the
 * constructors taking an AttributeSet call it; the other two leave parentDepth at 0 and jsonKey
 * null.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.bean.MPState;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

public class FWToggleImageView extends SimpleDraweeView implements ScreenMarker {

	public final String mediaTypeKey = "media_type";
	public final String videoType = "video";
	public final String videoUrlKey = "video_url";
	private final String audioType = "audio";

	// textStyle can be normal, heading1 or heading2
	public String textStyle = null;
	// parentDepth indicates at how many levels above
	// does the parent view holds an itemHolder
	public int parentDepth = 0;
	//this attribute indicates the key we need to look for
	//in the JSON to get the right JSON object
	public String jsonKey = null;

	/**
	 * Set by getMyJson from the ancestor's tag. loadImage reads its component type and JSON, so it
	 * must be set before loadImage runs.
	 */
	public ScreenComponent itemHolder;

	/**
	 * Read from the JSON "width" and "height" strings, each falling back to 50 when missing or not
	 * a number. Their ratio becomes the aspect ratio, so 300 by 150 gives 2.0.
	 */
	float imageWidth;
	float imageHeight;
	public ImageView playButton;
	FrameLayout bufferingView;

	public boolean hasLoaded = false;

	/**
	 * Corner radii in pixels: readAttributes multiplies the attribute value by AppUtil.getDensity,
	 * so 8 at a density of 2.0 gives 16.
	 */
	int cornerTopLeft = 0;
	int cornerTopRight = 0;
	int cornerBottomLeft = 0;
	int cornerBottomRight = 0;


	public FWToggleImageView(Context context) {
		super(context);
	}

	public FWToggleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public FWToggleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public FWToggleImageView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		getMyJson();
	}

	public void getMyJson() {

		// With parentDepth 0 the view's own tag is read; each further step casts the next parent
		// to View.
		View iterator = this;

		//lets roll up to the item container
		for (int i = 0; i < parentDepth; i++)
			iterator = (View) iterator.getParent();

		try {
			itemHolder = (ScreenComponent) (iterator.getTag());

			if (itemHolder != null)
			{
				// optJSONObject returns null when jsonKey is missing or not an object, and then
				// the width and height keep their previous values.
				JSONObject jsObj = itemHolder.componentJsonObject.optJSONObject(jsonKey);
				if (jsObj != null) {
					try {
						imageHeight = Float.parseFloat(jsObj.optString("height"));
					}
					catch (NumberFormatException e) {
						imageHeight = 50;
					}
					try {
						imageWidth = Float.parseFloat(jsObj.optString("width"));
					}
					catch (NumberFormatException e) {
						imageWidth = 50;
					}

				}

				// Corner radii are passed in the order top-left, top-right, bottom-right,
				// bottom-left. They were already scaled to pixels in readAttributes.
				com.facebook.drawee.generic.RoundingParams roundingParams = new com.facebook.drawee.generic.RoundingParams().setCornersRadii(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);

				com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchyBuilder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources());

				// Component type 20 also scales the loaded image with FIT_CENTER, while other
				// types keep the builder's default scale type. Both branches share the
				// placeholder, rounding, 500 ms fade and ProgressCircleDrawable.
				if (itemHolder.component.componentType == 20)
				{
					hierarchyBuilder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER)
							.setRoundingParams(roundingParams)
							.setPlaceholderImage(android.support.v4.content.ContextCompat.getDrawable(getContext(),
									R.drawable.placeholder), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
							.setFadeDuration(500);
					setHierarchy(hierarchyBuilder.setProgressBarImage(new ProgressCircleDrawable(this)).build());
				}
				else
				{
					hierarchyBuilder
							.setPlaceholderImage(android.support.v4.content.ContextCompat
									.getDrawable(getContext(), R.drawable.placeholder), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
							.setRoundingParams(roundingParams).setFadeDuration(500);
					setHierarchy(hierarchyBuilder.setProgressBarImage(new ProgressCircleDrawable(this)).build());
				}

				setAspectRatio(imageWidth / imageHeight);

				try
				{
					// Both the literal string "null" and an empty URL hide the view. getString
					// throws when the key is absent, and the catch also hides the view then.
					if (!"null".equals(jsObj.getString("image_url")) && !jsObj.getString("image_url").isEmpty())
					{
						String urlStr = jsObj.getString("image_url");
						// Spaces are encoded before parsing, so "a b.jpg" becomes "a%20b.jpg".
						Uri uri = Uri.parse(urlStr.contains(" ")?urlStr.replace(" ","%20"):urlStr);
						loadImage( new ToggleImageLoadListener(this, uri), uri);
					}
					else
					{
						setVisibility(View.GONE);
					}
				} catch(Exception e)
				{
					e.printStackTrace();
					setVisibility(View.GONE);
				}

				//gotta read the action info
				int action_type_id = jsObj.optInt("action_type_id");
				String action_data = jsObj.optString("action_data");
				String action_message = jsObj.optString("action_message");
				// optInt yields 0 for a missing key, so no action listener is attached in that
				// case.
				if (action_type_id != 0)
					setOnClickListener(new ToggleImageClickListener(this, action_type_id, action_data, action_message));


				// play vid and audio functionality
				if (jsObj.optString("media_type").equals("video") || jsObj.optString("media_type").equalsIgnoreCase("audio"))
				{

					// Both media kinds take their stream URL from the video_url key; when it is
					// blank, no button is added.
					String mediaType = jsObj.optString("media_type");
					//get layout
					ViewGroup parentView = (ViewGroup) getParent();

					// A last child other than this view that is a plain ImageView but not an FWImageView is taken as a
					// play button from an earlier attach and removed, so buttons don't stack up.
					View child = ((ViewGroup)getParent()).getChildAt(((ViewGroup)getParent()).getChildCount()-1);

					if (child != this && child instanceof ImageView && !(child instanceof FWImageView))
					{
						((ViewGroup)getParent()).removeView(child);
						Log.e("MUSIC", "DELETED VIEW");
					}

					//create new buttons
					playButton = new ImageView(getContext());
					// CENTER gravity centres the button inside a FrameLayout parent.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER;
					playButton.setLayoutParams(params);

					float pixels = 50 * this.getResources().getDisplayMetrics().density; // xdp = x pixels

					// The 50 dp size scaled by density, for example 150 px at density 3.0.
					playButton.getLayoutParams().width = (int) pixels;
					playButton.getLayoutParams().height = (int) pixels;

					// setVideoClickListener replaces any action listener set above, because a view
					// holds one click listener.
					if (mediaType.equalsIgnoreCase(videoType) && !jsObj.optString(videoUrlKey).isEmpty())
					{
						//add views
						parentView.addView(playButton);

						//set images
						playButton.setImageResource(R.drawable.video_button);

						//set on click listeners
						setVideoClickListener(jsObj.optString("video_url"));
					}
					else if (mediaType.equalsIgnoreCase(audioType) && !jsObj.optString(videoUrlKey).isEmpty())
					{
						Log.e("MUSIC", "ADDED ");

						parentView.addView(playButton);

						//set images
						playButton.setImageResource(R.drawable.audio_button);

						//set on click listeners
						setAudioClickListener(jsObj.optString("video_url"), playButton);

						// Each attach that takes the audio branch replaces the global MPState with
						// a fresh one.
						GlobalState.getInstance().mpState = new MPState();


						// The buffering overlay is looked up by id under the parent; while it is
						// visible, the play button starts hidden.
						bufferingView = (FrameLayout) ((View) getParent()).findViewById(R.id.bufferingView);
						if (bufferingView.getVisibility() == View.VISIBLE)
							playButton.setVisibility(View.GONE);

					}

				}

			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Reads indices 0, 1 and 3 of TextViewPlus, then indices 3, 4, 1 and 2 of
	 * SelectableRoundedImageView as top-left, top-right, bottom-left and bottom-right. An
	 * exception part way through leaves the fields after it at their defaults.
	 */
	public void readAttributes(Context con, AttributeSet attrs)
	{
		//read the textStyle attribute
		TypedArray arr = con.obtainStyledAttributes(attrs,StyleableAttrs.TextViewPlus);

		try
		{
			textStyle = arr.getString(0);
			parentDepth = arr.getInt(1, 0);
			jsonKey = arr.getString(3);
		}catch(Exception e){}
		arr.recycle();
		TypedArray arrr = con.obtainStyledAttributes(attrs,StyleableAttrs.SelectableRoundedImageView);
		try {
			cornerTopLeft = (int) (arrr.getInt(3, 0) * AppUtil.getDensity(getContext()));
			cornerTopRight = (int) (arrr.getInt(4, 0) * AppUtil.getDensity(getContext()));
			cornerBottomLeft = (int) (arrr.getInt(1, 0) * AppUtil.getDensity(getContext()));
			cornerBottomRight = (int) (arrr.getInt(2, 0) * AppUtil.getDensity(getContext()));
		}catch (Exception e){}
		arrr.recycle();
	}


	private void setAudioClickListener(String url, ImageView view)
	{
		setOnClickListener(new ToggleImagePlayListener(this, url, view));
	}

	public void setVideoClickListener(String url)
	{
		setOnClickListener(new YoutubeLaunchListener(this, url));
	}



	/**
	 * Below the dimension_1080 width, and for component types other than 32, the image is decoded
	 * at a reduced size. Span 2 gives full width by half width; any other span gives a half-width
	 * square. A 720 px screen therefore gets 720x360 or 360x360. Otherwise the URI is loaded
	 * without resize options. Both paths pass the old controller on to the new one.
	 */
	public void loadImage(com.facebook.drawee.controller.ControllerListener helo, Uri uri)
	{

		if (AppUtil.updateScreenWidth() < GlobalState.getInstance().activity.getResources().getDimension(R.dimen.dimension_1080) && itemHolder.component.componentType != 32)
		{
			int span;
			try {

				span = itemHolder.componentJsonObject.optInt("span");
				// Any span other than 2, including the 0 that optInt returns for a missing key,
				// becomes 1.
				if (span != 2) {
					span = 1;
				}
				if (itemHolder.component.componentType == 32) {
					span = 2;
				}
			} catch (Exception e) {
				span = 2;
			}
			Log.e("URIIMAGE", uri.toString());
			int widthVal;
			int heightVal;
			if (span == 2) {

				widthVal = AppUtil.updateScreenWidth();
				heightVal = widthVal / 2;
			} else {

				widthVal = AppUtil.updateScreenWidth() / 2;
				heightVal = AppUtil.updateScreenWidth() / 2;
			}

			com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder
					.newBuilderWithSource(uri)
					.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(widthVal, heightVal))
					.build();

			com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder pc = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
					.setUri(uri)
					.setOldController(getController());

			com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder pc2 = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) pc.setControllerListener(helo);
			com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder pc3 = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) pc2.setImageRequest(request);

			setController(pc3.build());
		} else {
			com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder pc = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
					.setUri(uri)
					.setOldController(getController());
			com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder pc2 = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) pc.setControllerListener(helo);

			setController(pc2.build());
		}

	}


}
