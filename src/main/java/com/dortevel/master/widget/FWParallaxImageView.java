/*
 * Binds a Fresco drawee image from a JSON object stored under the key listType in the
 * ScreenComponent on the ancestor parentDepth levels up. For video or audio entries it also adds a
 * centred play button. The attach hook does not call getMyJson. When it runs, it sizes the view by
 * the JSON width-to-height ratio, installs a placeholder hierarchy, loads image_url through
 * loadImage and wires up click handling. loadImage decodes a smaller image on screens narrower
 * than the dimension_1080 resource, and the full image otherwise. Every error in getMyJson is
 * swallowed, so a malformed entry leaves the view partly bound.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.bean.MPState;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

public class FWParallaxImageView extends SimpleDraweeView implements ScreenMarker
{
    /**
     * Filled from the JSON, with 50 as the fallback for each.
     */
    float width, height;
    String label=null;
    int parentDepth=0;
    String listType=null;
    ScreenComponent component;
    /**
     * JSON keys and values used by getMyJson. Audio entries also read their URL from the video_url
     * key.
     */
    private final String mediaTypeKey="media_type";
    private final String videoType ="video";
    private final String audioType= "audio";
    private final String videoUrlKey = "video_url";
    private boolean ready = false;
    /**
     * The sibling with id bufferingView, looked up when audio is bound.
     */
    FrameLayout bufferingView;

    public FWParallaxImageView(Context context)
    {
        super(context);
    }
    public FWParallaxImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWParallaxImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public FWParallaxImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }
    private ImageView mediaButton;

    public void getMyJson()
    {
        View parent = this;
        for (int i = 0; i < parentDepth; i++)
        {
            parent = (View) parent.getParent();
        }
        try
        {
            // Stored in a field because loadImage reads the component's JSON and type.
            component = (ScreenComponent) parent.getTag();
            if (component != null)
            {
                // optJSONObject returns null when the key is missing or not an object, and then
                // nothing is bound.
                JSONObject json = component.componentJsonObject.optJSONObject(listType);
                if (json != null)
                {
                    try
                    {
                        height = Float.parseFloat(json.optString("height"));
                    }
                    catch (NumberFormatException e)
                    {
                        // optString returns an empty string for a missing key, and that fails to
                        // parse, so a missing or non-numeric value falls back to 50.
                        height = 50;
                    }
                    try
                    {
                        width = Float.parseFloat(json.optString("width"));
                    }
                    catch (NumberFormatException e)
                    {
                        width = 50;
                    }

                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                            .setPlaceholderImage(ContextCompat.getDrawable(getContext(), R.drawable.placeholder), ScalingUtils.ScaleType.CENTER_CROP)
                            .setFadeDuration(500)
                            .setProgressBarImage(new FWParallaxProgressDrawable(this))
                            .build();
                    this.setHierarchy(hierarchy);
                    // For example, 320 by 180 gives 1.78, so the drawee derives its height from
                    // its width. When both values fall back to 50, the ratio is 1.
                    this.setAspectRatio(width / height);
                    try {
                        // getString throws when image_url is missing. The inner catch prints the
                        // error, and the action and media setup below still run.
                        if (json.getString("image_url") != null && !json.getString("image_url").isEmpty()) {
                            String url = json.getString("image_url");
                            if (url.contains(" ")) {
                                // Only spaces are percent-encoded, so "a b.jpg" becomes
                                // "a%20b.jpg". Other characters reach Uri.parse unchanged.
                                url = url.replace(" ", "%20");
                            }

                            Uri uri = Uri.parse(url);
                            loadImage(new FWParallaxImageLoadListener(this, uri), uri);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // optInt returns 0 for a missing or non-numeric value, and 0 means no click
                    // action.
                    int actionTypeId = json.optInt("action_type_id");
                    String actionData = json.optString("action_data");
                    String actionMessage = json.optString("action_message");
                    if(actionTypeId != 0)
                    {
                        // A view holds one OnClickListener, so the video or audio listener set
                        // further down replaces this one.
                        this.setOnClickListener(new FWParallaxImageClickListener(this, actionTypeId, actionData, actionMessage));
                    }
                    // "video" must match exactly here, while "audio" matches in any letter case.
                    if(json.optString(mediaTypeKey).equals(videoType) || json.optString(mediaTypeKey).equalsIgnoreCase(audioType))
                    {
                        String mediaType = json.optString(mediaTypeKey);
                        ViewGroup group = (ViewGroup)FWParallaxImageView.this.getParent();
                        // drop a play button left over from an earlier bind
                        View previousView = ((ViewGroup)FWParallaxImageView.this.getParent()).getChildAt(((ViewGroup)FWParallaxImageView.this.getParent()).getChildCount() - 1);
                        // Only the parent's last child is checked. FWImageView and this view itself
                        // are excluded so an image is not removed.
                        if(previousView instanceof ImageView && !(previousView instanceof  FWImageView) && previousView != FWParallaxImageView.this) {
                            ((ViewGroup) FWParallaxImageView.this.getParent()).removeView(previousView);
                            Log.e("MUSIC", "DELETED VIEW");
                        }
                        // The button is 50 dp square and centred by FrameLayout gravity. At
                        // density 3.0 that is 150 px.
                        mediaButton = new ImageView(getContext());
                        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        buttonParams.gravity = Gravity.CENTER;
                        mediaButton.setLayoutParams(buttonParams);
                        float dimensionInDp = getResources().getDisplayMetrics().density;

                        mediaButton.getLayoutParams().width = (int) (50.0f * dimensionInDp);
                        mediaButton.getLayoutParams().height = (int) (50.0f * dimensionInDp);

                        // Both media types need a non-empty video_url. When it is empty, the
                        // button is created but never added.
                        if(mediaType.equalsIgnoreCase(videoType) && !json.optString(videoUrlKey).isEmpty())
                        {

                            group.addView(mediaButton);
                            mediaButton.setImageResource(R.drawable.video_button);
                            setVideoClickListener(json.optString(videoUrlKey));
                        }
                        else if(mediaType.equalsIgnoreCase(audioType) && !json.optString(videoUrlKey).isEmpty())
                        {
                            Log.e("MUSIC", "ADDED ");
                            group.addView(mediaButton);
                            mediaButton.setImageResource(R.drawable.audio_button);
                            // The listener goes on the image itself, and mediaButton is handed to
                            // it.
                            bindAudioClick(json.optString(videoUrlKey), mediaButton);
                            // Each audio bind replaces the global mpState with a new MPState.
                            GlobalState.getInstance().mpState = new MPState();
                            bufferingView = (FrameLayout)((View)FWParallaxImageView.this.getParent()).findViewById(R.id.bufferingView);
                            // A parent with no bufferingView child gives null here. The resulting
                            // exception ends the bind in the silent outer catch, after the button
                            // has already been added.
                            if(bufferingView.getVisibility() == View.VISIBLE) {
                                // The play button stays hidden while buffering is visible.
                                mediaButton.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }
    private void bindAudioClick(String url, ImageView view)
    {
        this.setOnClickListener(new FWParallaxInternetClickListener(this, url, view));

    }
    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try
        {
            label = a.getString(0);
            parentDepth = a.getInt(1, 0);
            listType = a.getString(3);
        }
        catch(Exception e)
        {
        }
        a.recycle();
    }

    public void setVideoClickListener(String url)
    {
        this.setOnClickListener(new FWParallaxVideoClickListener(this, url));
    }
    /**
     * component must already be set, because the condition reads its type. getMyJson sets it
     * before calling. Narrow screens with a component type other than 32 get ResizeOptions, so
     * Fresco decodes near display size. All other cases load at full size.
     */
    public void loadImage(ControllerListener listener, Uri uri){
    	// on smaller screens decode a downsized image
    	if(AppUtil.updateScreenWidth() < GlobalState.getInstance().activity.getResources().getDimension(R.dimen.dimension_1080) && component.component.componentType != 32){
    		int span = 2;
    		try{
				int cSpan = component.componentJsonObject.optInt("span");
                // A span of 2 is kept. Any other value, including the 0 that optInt returns for a
                // missing key, becomes 1.
                span = (cSpan == 2) ? cSpan : 1;
                span = (component.component.componentType == 32) ? 2 : span;
			}catch (Exception e){
				span = 2;
			}
    		Log.e("URIIMAGE",uri.toString());
            int width,height;
    		// With a screen width of 720, span 2 gives a 720 x 360 decode size, and span 1 gives
    		// 360 x 360.
    		if (span == 2){
    			width = AppUtil.updateScreenWidth();
                height = width/2;
    		}else{
    			width = AppUtil.updateScreenWidth() / 2;
                height = AppUtil.updateScreenWidth() / 2;
    		}
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width,height)).build();

            PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setOldController(getController());

            // The listener receives the load callbacks for this request.
            controller.setControllerListener(listener);
            controller.setImageRequest(request);
    		setController(controller.build());
    	}else {
    		PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setOldController(getController());
            controller.setControllerListener(listener);
    		setController(controller.build());
    	}
    	
    }
}
