/*
 * Shows a tag-configured remote image through Fresco, with a ThreeDotsDrawable as the progress
 * indicator and a TestImageLoadRetryListener on each request. Attaching the view runs getMyJson,
 * which turns the plain tag into a URL, the span tag into a column count and a two-string array
 * tag into an aspect ratio. It then rebuilds the hierarchy and, when a URL exists, hands it to
 * setImageController. That method sizes the decode from the screen width and span before setting
 * the controller.
 */
package catalog.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.util.AppUtil;

public class BaseImageViewTest extends SimpleDraweeView {

	private String spanStrinng;
	private ImageView playButton;
	private boolean videoContent;
	float widthRatio ;
	float heightRatio ;
	String textType = null;
	String imageUrl = null;
	int level = 0 , rounded_top_left = 0, rounded_top_right = 0, rounded_bottom_right = 0, rounded_bottom_left = 0;
	String js_key = null;

	private final String MEDIA_TYPE = "media_type";
	private final String VIDEO = "video";
	private final String VIDEO_URL = "video_url";
	private com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder;
	private int device_width;
	private int imageWidth;
	private int imageHeight;

	/**
	 * No attributes are read here, so textType and js_key remain null and level remains 0.
	 */
	public BaseImageViewTest(Context context) {
		super(context);
	}

	public BaseImageViewTest(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomValues(context, attrs);
	}
	

	 public BaseImageViewTest(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
		 setCustomValues(context, attrs);
	}
	 
	 private com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> controllerListener;

	 @Override
	 protected void onAttachedToWindow() {
		 super.onAttachedToWindow();
		 // Every attach re-reads the tags, so tags applied before attachment take effect without
		 // calling getMyJson by hand.
		 getMyJson();
	 }

	 public void getMyJson()
	 {
		 try
		 {

			 if(this.getTag() != null){
				 // The tag may be any object; its toString result is used as the URL.
				 imageUrl = this.getTag().toString();
			 }
			 else
			 {
				 imageUrl = null;
			 }

			 if(getTag(R.id.span_tag) != null)
			 {
				 spanStrinng = (String) getTag(R.id.span_tag);
			 }
			 else
			 {
				 // A missing span tag means one column, giving a square resize request later.
				 spanStrinng = "1";
			 }

			 // Empty text is normalised to null, so only the gray placeholder is shown and no
			 // request starts.
			 if(imageUrl != null && imageUrl.isEmpty())
				 imageUrl = null;

			 // Spaces become %20 so that Uri.parse receives an escaped path, e.g. "x y.png"
			 // becomes "x%20y.png".
			 if(imageUrl != null && !imageUrl.isEmpty())
				 imageUrl = imageUrl.replaceAll(" ", "%20");

			 com.facebook.drawee.generic.RoundingParams params = new com.facebook.drawee.generic.RoundingParams().setCornersRadii(rounded_top_left,rounded_top_right,rounded_bottom_right,rounded_bottom_left);

			 this.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources())
			 .setPlaceholderImage(getResources().getDrawable(R.color.gray_color), ScalingUtils.ScaleType.CENTER_CROP)
			 .setRoundingParams(params)
			 .setProgressBarImage(new ThreeDotsDrawable(this))
			 .build());

			 // The first array element is divided by the second, so {"200","100"} yields 2.0. A
			 // null tag, a short array or an unparsable number drops silently to ratio 1.
			 String[] arr = (String[]) getTag(R.string._image_height_width_array);
			 try{
				 setAspectRatio(Float.valueOf(arr[0]) / Float.valueOf(arr[1]));
			 }
			 catch (Exception e)
			 {
				 setAspectRatio(1);
			 }
			 controllerListener = new TestImageLoadRetryListener(this);

			 if(imageUrl != null){
				 setImageController(controllerListener,Uri.parse(imageUrl));
			 }



		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }

	 /**
	  * Span "2" asks for the screen width and half that height, e.g. 720 by 360. Other numbers, or
	  * an empty span, ask for a square of the screen width. Unparsable span text is treated as 2.
	  */
	 public void setImageController(com.facebook.drawee.controller.ControllerListener controllerListener,Uri uri){
		 int grid_span = 0;	
		 try {
			 if(spanStrinng != null && !spanStrinng.isEmpty())
				 grid_span = Integer.parseInt(spanStrinng);
		 } catch (Exception e) {
			 grid_span = 2;
		 }


		 int Imagewidth = 0, Imageheight = 0;

		 // two-column grids request half-height images
		 if( grid_span == 2 ){
			 Imagewidth = AppUtil.updateScreenWidth();
			 Imageheight = Imagewidth / 2;
		 } else {
			 Imagewidth = AppUtil.updateScreenWidth();
			 Imageheight = AppUtil.updateScreenWidth();
		 }

		 com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri)
				 .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(Imagewidth,Imageheight))
				 .build();

		 // Handing over the existing controller as the old one lets Fresco reuse it on repeated
		 // loads.
		 setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
				 .setUri(uri)
				 .setOldController(getController()))
				 .setControllerListener(controllerListener))
				 .setImageRequest(request))
				 .build());
	 }



	 /**
	  * Fills textType, level and js_key from TextViewPlus indices 0, 1 and 3. An absent level
	  * attribute leaves the current value, and exceptions are swallowed before recycle runs.
	  */
	 private void setCustomValues(Context context, AttributeSet attrs) {
		 // Load attributes
		 TypedArray a = context.obtainStyledAttributes(attrs,
				 StyleableAttrs.TextViewPlus);
		 try {
			 textType = a.getString(0);
			 level =  a.getInt(1, level);
			 js_key = a.getString(3);

		 } catch (Exception e) {
		 }
		 a.recycle();
	 }

	 
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	 }
	 
	 


}
