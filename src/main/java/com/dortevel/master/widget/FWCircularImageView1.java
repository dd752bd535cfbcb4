/*
 * Shows a circular image whose URL comes from the JSON of a screen component found on an ancestor
 * view. The attribute constructors read attrKey, parentDepth and jsonKey. Attaching to a window
 * calls getMyJson, which climbs parentDepth parents and casts that view's tag to a
 * ScreenComponent. It then records the component's ids on the shared activity, installs a
 * circle-rounded hierarchy, and hands the image_url under jsonKey, with a retry listener, to
 * loadImage to start a Fresco request. Views built without attributes keep parentDepth 0 and a
 * null jsonKey.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.global.GlobalState;

import org.json.JSONObject;

public class FWCircularImageView1 extends SimpleDraweeView {
    private String attrKey;
    private String jsonKey;
    public int parentDepth;
    com.dortevel.master.base.ScreenComponent component;

    public FWCircularImageView1(Context context) {
        super(context);

    }

    public FWCircularImageView1(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public FWCircularImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWCircularImageView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            this.attrKey = a.getString(0);
            // A depth of 0 makes getMyJson read the tag of this view itself, while 2 reads the
            // grandparent's tag.
            this.parentDepth = a.getInt(1, 0);
            this.jsonKey = a.getString(3);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling in finally returns the TypedArray even when a getter throws.
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }

    public void getMyJson() {
        // Each attach stores this view on the shared activity, so the most recently attached
        // instance is the one held there.
        GlobalState.getInstance().activity.profileImageView = this;
        // Walk up to the ancestor view that carries the component as its tag
        View view = this;
        // The walk runs outside the try below, so parentDepth must not exceed the number of
        // ancestors present at attach time.
        for (int i = 0; i < this.parentDepth; i++) {
            view = (View)view.getParent();
        }
        try {
            this.component = (com.dortevel.master.base.ScreenComponent)view.getTag();
            // Both ids must be positive; otherwise the activity keeps whatever keys it held
            // before.
            if (this.component.component.componentId > 0 && this.component.component.screenId > 0) {
                GlobalState.getInstance().activity.circularScreenKey = this.component.component.screenId;
                GlobalState.getInstance().activity.circularComponentKey = this.component.component.componentId;
            }

            JSONObject jsonObject = this.component.componentJsonObject.optJSONObject(this.jsonKey);

            // The circular hierarchy and its placeholder are installed before the URL is checked,
            // so a missing or empty URL still leaves a round placeholder.
            com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(getResources().getDrawable(R.drawable.default_image), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
                    .setRoundingParams(new com.facebook.drawee.generic.RoundingParams().setRoundAsCircle(true))
                    .setProgressBarImage(new AltProgressRingDrawable(this)).build();
            setHierarchy(hierarchy);

            try {
                // When the object under jsonKey or its image_url is absent, the lookup throws and
                // the catch below leaves the placeholder; an empty URL returns with the same
                // result.
                if (jsonObject.getString("image_url") == null || jsonObject.getString("image_url").isEmpty()) {
                    return;
                }
                String imageUrl = jsonObject.getString("image_url");
                // Only spaces are encoded, e.g. "a b.png" becomes "a%20b.png"; other characters
                // reach Uri.parse unchanged.
                if (imageUrl.contains(" ")) {
                    imageUrl = imageUrl.replace(" ", "%20");
                }
                final Uri uri = Uri.parse(imageUrl);
                AltCircularImageRetryListener mRetryListener = new AltCircularImageRetryListener(this, uri);
                loadImage(mRetryListener, uri);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadImage(com.facebook.drawee.controller.ControllerListener mRetryListener, Uri uri) {
        // Passing the current controller as the old one lets Fresco reuse it rather than
        // allocating a new one, and the casts restore the pipeline builder type that the generic
        // setters return.
        setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(uri)
                .setOldController(getController())).setControllerListener(mRetryListener)).build());
    }
}
