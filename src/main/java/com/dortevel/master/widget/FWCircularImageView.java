/*
 * Shows a circular image from its JSON entry using a Fresco SimpleDraweeView. When attached, it
 * reads the entry under imageKey from the ancestor's ScreenComponent. It then installs a circular
 * hierarchy with a placeholder and a ProgressRingDrawable progress image, and loads image_url.
 * loadImage asks for a decode size of a quarter of the screen width in both dimensions and passes
 * the old controller for reuse. A CircularImageRetryListener, built with this view and the URI,
 * receives the controller events.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

public class FWCircularImageView extends SimpleDraweeView {

    public final String httpScheme = "http";
    public final String fileScheme = "file";

    private Context context = null;
    public com.dortevel.master.base.ScreenComponent formComponent;
    public int parentLevels;
    private String imageKey;

    private String textType;

    /**
     * Keeps the given hierarchy and reads no attributes, so parentLevels stays 0 and imageKey
     * stays null.
     */
    public FWCircularImageView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FWCircularImageView(Context context) {
        super(context);
    }

    public FWCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        this.context = context;
    }

    public FWCircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = a.getString(0);
            parentLevels = a.getInt(1, 0);
            imageKey = a.getString(3);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The array is recycled in finally, so it is released even when reading an attribute
            // fails.
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }

    public void getMyJson() {
        // Walk up to the ancestor that carries the component as its tag
        View parentView = this;
        for (int i = 0; i < parentLevels; i++) {
            parentView = (View) parentView.getParent();
        }

        try {
            formComponent = (com.dortevel.master.base.ScreenComponent) parentView.getTag();
            // A missing entry leaves myJsonObject null. The hierarchy is still installed below,
            // and the inner catch then leaves the placeholder showing.
            JSONObject myJsonObject = formComponent.componentJsonObject.optJSONObject(imageKey);

            // The hierarchy is rebuilt on every attach, which replaces any hierarchy passed to the
            // constructor.
            com.facebook.drawee.generic.GenericDraweeHierarchy dh = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.circle_placeholder), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
                    .setRoundingParams(new com.facebook.drawee.generic.RoundingParams().setRoundAsCircle(true))
                    .setProgressBarImage(new ProgressRingDrawable(this))
                    .build();

            setHierarchy(dh);
            try {
                // getString throws JSONException when image_url is absent; the inner catch handles
                // it and no load is started.
                if (myJsonObject.getString("image_url") != null) {
                    if (!myJsonObject.getString("image_url").isEmpty()) {
                        String imageUrl = myJsonObject.getString("image_url");
                        // Only spaces are encoded, so a URL like "a b.png" becomes "a%20b.png"
                        // while other characters pass through unchanged.
                        if (imageUrl.contains(" ")) {
                            imageUrl = imageUrl.replace(" ", "%20");
                        }

                        final Uri uri = Uri.parse(imageUrl);
                        loadImage(new CircularImageRetryListener(this, uri), uri);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    com.facebook.imagepipeline.request.ImageRequest imageRequest;

    void loadImage(com.facebook.drawee.controller.ControllerListener controllerListener, Uri uri) {
        Log.e("URIIMAGE", uri.toString());
        // Decode at a quarter of the screen width
        int width = AppUtil.updateScreenWidth() / 4;
        int height = AppUtil.updateScreenWidth() / 4;
        imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height))
                .build();
        // Passing the old controller lets Fresco reuse it instead of building a new one on each
        // load.
        setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(this.getController())
                .setControllerListener(controllerListener)
                .setImageRequest(imageRequest).build());
    }
}
