/*
 * Binds a Fresco image view to a JSON description kept in the tag of an ancestor view, found on
 * attach by climbing parentDepth parents. From that JSON, getMyJson sizes the view by aspect
 * ratio, rounds its corners, loads the image (resized on smaller screens) and sets click handling
 * on itself, on an added icon or on the ancestor. For mp4 video entries it overlays a layer with a
 * download icon. Downloads go through the system DownloadManager and are tracked in the shared
 * GlobalState.videos list and in download ids saved in the database. checkVideo,
 * checkDownloadStatus and checkRunningOrPaused decide whether that icon stays, turns grey or is
 * hidden.
 */
package com.dortevel.master.widget;

import android.util.TypedValue;
import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.bean.Video;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class FWImageView extends SimpleDraweeView implements ScreenMarker {
    public String customFont = null;
    /**
     * Number of getParent() steps from this view to the ancestor whose tag holds the
     * ScreenComponent; 0 means this view's own tag.
     */
    public int parentDepth = 0;
    /**
     * Key of this view's sub-object inside the component JSON.
     */
    public String componentKey = null;
    String imageUrl;
    String actionData;
    public ScreenComponent componentTag;
    View ancestorView;
    public final String mediaTypeKey = "media_type";
    public final String videoType = "video";
    private final String audioType = "audio";
    public final String videoUrlKey = "video_url";
    public boolean enabled = false;
    /**
     * Set from XML attributes; applyCornerRadius uses each only as an on or off flag and replaces
     * it with the scaled card radius in pixels.
     */
    int cornerRadiusTopLeft = 0;
    int cornerRadiusTopRight = 0;
    int cornerRadiusBottomRight = 0;
    int cornerRadiusBottomLeft = 0;
    com.facebook.drawee.controller.ControllerListener imageLoadListener;
    com.facebook.imagepipeline.request.ImageRequest imageRequest;
    /**
     * Holds the parsed image_url despite its name; it is also handed to ImageRetryListener.
     */
    Uri videoUri = null;
    /**
     * Read from the JSON sub-object, with 50 as the default for each when unparsable, so an
     * unparsable pair gives a ratio of 1.
     */
    float width, height;
    ImageView videoIcon;
    /**
     * Icon text view added to the parent FrameLayout for action type 11. It is kept so that a
     * later getMyJson can remove it before adding a new one.
     */
    TextView actionGlyph;
    /**
     * Cleared by handleVideoClick when an entry with the same video name has currentClicked 1;
     * nothing in this class sets it back to true.
     */
    boolean permissionGranted = true;


    /**
     * Only the attribute-reading constructors set parentDepth and componentKey; with this one and
     * the hierarchy one, componentKey stays null.
     */
    public FWImageView(Context context) {
        super(context);
    }

    public FWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public FWImageView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding runs on every attach, so each re-attach reapplies the hierarchy, the listeners
        // and the overlays.
        this.getMyJson();
    }

    public void getMyJson() {

        ancestorView = this;
        for (int i = 0; i < this.parentDepth; i++) {
            ancestorView = (View) this.ancestorView.getParent();
        }

        try {
            // The tag must be a ScreenComponent; any other type throws ClassCastException, which
            // the outer catch only logs, leaving the view unbound.
            componentTag = (ScreenComponent) ancestorView.getTag();
            if (componentTag != null) {
                JSONObject jsonArray = componentTag.componentJsonObject.optJSONObject(this.componentKey);

                // Runs before the hierarchy is built, so the rounding params below use the scaled
                // radii.
                applyCornerRadius(componentTag.componentJsonObject);

                if (jsonArray != null) {

                    try {
                        // optString returns an empty string for a missing key, and parseFloat
                        // rejects it, so a missing height also falls back to 50.
                        height = Float.parseFloat(jsonArray.optString("height"));
                    } catch (NumberFormatException e) {
                        height = 50;
                    }
                    try {
                        width = Float.parseFloat(jsonArray.optString("width"));
                    } catch (NumberFormatException e) {
                        width = 50;
                    }
                }

                com.facebook.drawee.generic.RoundingParams roundingParams = new com.facebook.drawee.generic.RoundingParams().setCornersRadii(cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusBottomRight, cornerRadiusBottomLeft);
                com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchyBuilder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources());
                com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy;

                // Component type 20 scales with FIT_CENTER and has no failure image or progress
                // drawable. Every other type crops its placeholder and failure image and shows
                // FWImageViewProgressDrawable while loading.
                if (componentTag.component.componentType == 20) {
                    hierarchy = hierarchyBuilder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER).setRoundingParams(roundingParams).setFadeDuration(500).setPlaceholderImage(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.placeholder), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP).build();
                } else {
                    hierarchy = hierarchyBuilder.setPlaceholderImage(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.placeholder), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP).setRoundingParams(roundingParams).setFadeDuration(500).setFailureImage(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.error_image), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP).setProgressBarImage(new FWImageViewProgressDrawable(this)).build();
                }
                this.setHierarchy(hierarchy);

                // Width over height: width 300 and height 150 give 2.0, so the drawee lays out
                // twice as wide as it is tall.
                setAspectRatio(width / height);


                try {
                    // getString throws when image_url is absent. The catch below logs it and the
                    // method goes on to the action handling without loading an image.
                    if (jsonArray.getString("image_url") != null && !jsonArray.getString("image_url").isEmpty()) {
                        imageUrl = jsonArray.getString("image_url");
                        // Spaces are percent-encoded before parsing, so a b.jpg becomes a%20b.jpg;
                        // other characters pass through unchanged.
                        if (imageUrl.contains(" ")) {
                            imageUrl = imageUrl.replace(" ", "%20");
                        }
                        videoUri = Uri.parse(imageUrl);
                        imageLoadListener = new ImageRetryListener(this, videoUri);
                        loadImage(imageLoadListener, videoUri);


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                int actionTypeId = jsonArray.optInt("action_type_id");
                actionData = jsonArray.optString("action_data");
                String alertMessage = jsonArray.optString("action_message");

                // Action type 0, which optInt also returns for a missing key, means no action, so
                // no listener is set here.
                if (actionTypeId != 0) {
                    if (actionData != null && !actionData.isEmpty()) {
                        if (ancestorView != null) {
                            try {
                                // The ancestor is changed only when it already has a click
                                // listener. The first child with an action claims it: it sets
                                // childClickEnabled, stores its actionData and routes the
                                // ancestor's clicks to this view through ImageClickDelegate. A
                                // later child with different actionData removes the ancestor's
                                // listener; one with the same actionData leaves it.
                                if (findClickListener(ancestorView) != null) {

                                    if (componentTag.childClickEnabled == true) {
                                        if (!actionData.equals(componentTag.actionData))
                                            ancestorView.setOnClickListener(null);
                                    } else {
                                        componentTag.childClickEnabled = true;
                                        componentTag.actionData = actionData;
                                        ancestorView.setOnClickListener(new ImageClickDelegate(this));
                                    }
                                }


                            } catch (Exception ex) {
                                // reflection failures leave the ancestor's listener untouched
                            }
                        }

                        // For type 11 the action data becomes the image URL itself. A glyph from
                        // the theme's icon typeface is pinned to the right of the parent
                        // FrameLayout, and taps on that glyph trigger the action instead of taps
                        // on the image.
                        if (actionTypeId == 11) {
                            actionData = imageUrl;


                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.RIGHT;
                            // The parent must be a FrameLayout; otherwise the ClassCastException
                            // ends the rest of getMyJson through the outer catch.
                            FrameLayout frameLayout = (FrameLayout) getParent();
                            TextView text = new TextView(GlobalState.getInstance().context);
                            text.setTypeface(GlobalState.getInstance().themeResources.getIconTypeface());
                            text.setText("\ue906");
                            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.scaleByDeviceRatio(16.0f));
                            text.setTextColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
                            text.setLayoutParams(params);
                            int padding = (int) AppUtil.dpToPx(5.0f);
                            text.setPadding(padding, padding, padding, padding);
                            // Removing the previous glyph first stops repeated attaches from
                            // stacking icons.
                            if (actionGlyph != null)
                                frameLayout.removeView(actionGlyph);
                            actionGlyph = text;
                            frameLayout.addView(text);

                            text.setOnClickListener(new ImageUrlClickListener(this, actionTypeId, alertMessage));

                        }
                    }
                    // This is set even when action_data is empty, as long as the type is non-zero
                    // and not 11.
                    if (actionTypeId != 11)
                        this.setOnClickListener(new ImageTapListener(this, actionTypeId, alertMessage));
                }


                // Runs for video or audio entries. A FrameLayout that is already the parent's last
                // child is removed, but a new layer is added only for video with a non-empty
                // video_url, so audio entries only lose the overlay.
                if (jsonArray.optString(mediaTypeKey).equals(videoType) || jsonArray.optString(mediaTypeKey).equalsIgnoreCase(audioType)) {
                    String mediaType = jsonArray.optString(mediaTypeKey);

                    ViewGroup parentView = (ViewGroup) getParent();
                    View lastView = ((ViewGroup) getParent()).getChildAt(((ViewGroup) getParent()).getChildCount() - 1);
                    if (lastView instanceof FrameLayout) {
                        ((ViewGroup) getParent()).removeView(lastView);
                        Log.e("MUSIC", "DELETED VIEW");
                    }


                    LayoutInflater inflater = LayoutInflater.from(this.getContext());
                    FrameLayout itemLayout = (FrameLayout) inflater.inflate(R.layout.video_layer, null);
                    if (mediaType.equalsIgnoreCase(videoType) && !jsonArray.optString(videoUrlKey).isEmpty()) {
                        parentView.addView(itemLayout);
                        String url = jsonArray.optString(videoUrlKey);

                        // Only mp4 URLs get the download icon and tracking; checkVideo relies on
                        // videoIcon being assigned just before it.
                        if (AppUtil.getFileExtension(url).equalsIgnoreCase("mp4")) {
                            videoIcon = (ImageView) itemLayout.findViewById(R.id.videoIcon);
                            videoIcon.setVisibility(View.VISIBLE);
                            Log.e("VIDEO", "icon Set " + url);

                            checkVideo(url);
                        }
                        // This replaces any ImageTapListener set above, so a tap on a video image
                        // goes to VideoPlayClickListener.
                        this.setVideoClickListener(jsonArray.optString(videoUrlKey));
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the URL up, ignoring case, in the shared GlobalState.videos list, which is created
     * when null. A known entry with a local file, or one marked inQueue, goes to
     * checkDownloadStatus. One without a file gets a download listener on the icon, through
     * handleVideoClick when write-storage permission is missing. An unknown URL gets a new Video
     * entry that passes through the same file and permission checks.
     */
    public void checkVideo(String url) {
        Log.e("VIDEO", "check Video in array " + url);
        boolean addVideoInArray = false;
        if (GlobalState.getInstance().videos == null) {
            Log.e("VIDEO", "array size = null " + url);
            GlobalState.getInstance().videos = new ArrayList<>();
        }
        if (GlobalState.getInstance().videos.size() != 0) {
            boolean isVideoExist = false;
            for (int i = 0; i < GlobalState.getInstance().videos.size(); i++) {
                Log.e("VIDEO", "for loop for checking file exist in array ");
                Video myVideo = GlobalState.getInstance().videos.get(i);

                if (url.equalsIgnoreCase(myVideo.videoUrl)) {
                    isVideoExist = true;
                    Log.e("VIDEO", "file exist in array " + myVideo.name);
                    File file = new File(myVideo.videoLocalPath);
                    if (file.exists()) {
                        Log.e("VIDEO", "file exist in directory check in downloader" + myVideo.name);
                        checkDownloadStatus(myVideo);
                    } else {
                        if (myVideo.inQueue == false) {
                            Log.e("VIDEO", "set listner no file exist " + myVideo.name);
                            if (android.support.v4.content.ContextCompat.checkSelfPermission(GlobalState.getInstance().activity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                Log.e("VIDEO", "permission not given " + myVideo.name);
                                handleVideoClick(myVideo);
                            } else {
                                setListener(myVideo);
                                myVideo.currentClicked = 0;
                            }
                        } else {
                            checkDownloadStatus(myVideo);
                        }
                    }
                    // Only the first matching entry is handled.
                    break;
                }

            }

            if (!isVideoExist) {
                Log.e("VIDEO", "add video in array " + url);
                addVideoInArray = true;
            }
        } else {
            Log.e("VIDEO", "array size = 0 " + url);
            addVideoInArray = true;
        }

        if (addVideoInArray) {
            Log.e("VIDEO", "creating new instance of video and adding in array " + url);
            Video video = new Video();
            // The name is everything after the last slash, so a URL ending in /v/clip.mp4 gives
            // clip.mp4. It is also the download title matched later, so URLs with the same final
            // segment share one name.
            video.name = url.substring(url.lastIndexOf("/") + 1);
            video.videoUrl = url;
            video.fwImageView = this;
            // Files go into a hidden folder named after the GRADLE_APP_NAME string, at the root of
            // external storage.
            video.videoLocalPath = Environment.getExternalStorageDirectory() + "/." + GlobalState.getInstance().activity.getResources().getString(R.string.GRADLE_APP_NAME) + "/" + video.name;
            GlobalState.getInstance().videos.add(video);
            Log.e("VIDEO", "video added in array " + video.name);

            File file = new File(video.videoLocalPath);
            Log.e("VIDEO", "check file exist in dir " + video.name);
            if (file.exists()) {
                Log.e("VIDEO", "file exist in directory check in downloader" + video.name);
                checkDownloadStatus(video);
            } else {
                Log.e("VIDEO", "set listner no file exist " + video.name);
                if (android.support.v4.content.ContextCompat.checkSelfPermission(GlobalState.getInstance().activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Log.e("VIDEO", "permission not given " + video.name);
                    handleVideoClick(video);
                } else {
                    setListener(video);
                    video.currentClicked = 0;
                }
            }
        }
    }

    /**
     * The database keeps download ids as one string, either a single number or numbers joined by
     * dashes; for example 12-15 becomes {12, 15}. Each id is queried in turn. A successful
     * download titled with this video's name hides the icon. A pending, running or paused one
     * greys the icon and stops the scan. A missing row or any other status falls back to
     * checkRunningOrPaused, which can therefore run once per id.
     */
    public void checkDownloadStatus(Video video) {

        DownloadManager downloadManager = (DownloadManager) GlobalState.getInstance().activity.getSystemService(GlobalState.getInstance().activity.DOWNLOAD_SERVICE);
        String databaseEnqueue = GlobalState.getInstance().database.getDownloadIds();
        Log.e("VIDEO", "enqueue files in downloader " + databaseEnqueue + "video name = " + video.name);
        if (!databaseEnqueue.isEmpty()) {
            int[] enqueue = null;
            if (databaseEnqueue.equalsIgnoreCase("") || !databaseEnqueue.contains("-")) {
                // A non-numeric id string throws NumberFormatException, which reaches the caller.
                int value = Integer.parseInt(databaseEnqueue);
                enqueue = new int[]{value};
            } else {
                String[] values = databaseEnqueue.split("-");
                enqueue = new int[values.length];
                for (int i = 0; i < values.length; i++) {
                    enqueue[i] = Integer.parseInt(values[i]);
                }
            }
            Log.e("VIDEO", "number of enqueue ids " + enqueue.length + "video name =" + video.name);

            DownloadManager.Query query = new DownloadManager.Query();
            for (int j = 0; j < enqueue.length; j++) {
                query.setFilterById(enqueue[j], 0);
                Cursor cursor = downloadManager.query(query);

                if (cursor.moveToFirst()) {
                    int columnIndex;
                    if (cursor.getCount() > 0) {

                        columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);

                        columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
                        String title = cursor.getString(columnIndex);

                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                if (title.equalsIgnoreCase(video.name)) {
                                    Log.e("VIDEO", "file added successfully remove icon" + video.name);
                                    video.success = true;
                                    setIconState(true, video.name);
                                }
                                break;
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_RUNNING:
                            case DownloadManager.STATUS_PAUSED:
                                if (title.equalsIgnoreCase(video.name)) {
                                    Log.e("VIDEO", "file pending or running icon grey " + video.name);
                                    setIconState(false, video.name);
                                    cursor.close();
                                    return;
                                }
                                break;
                            // Failed or other statuses defer to the running and paused search,
                            // whatever the title.
                            default:
                                checkRunningOrPaused(video);
                                break;
                        }
                    }
                } else {
                    checkRunningOrPaused(video);
                }
                cursor.close();
            }
        } else {
            checkRunningOrPaused(video);
        }
    }

    /**
     * Acts only when the local file exists. It searches running downloads, then paused ones, for
     * this video's title and greys the icon on a match. With no match, the file is treated as
     * finished, so the icon is hidden and the entry is dropped.
     */
    private void checkRunningOrPaused(Video video) {
        boolean found = false;
        DownloadManager downloadManager = (DownloadManager) GlobalState.getInstance().activity.getSystemService(GlobalState.getInstance().activity.DOWNLOAD_SERVICE);
        File file = new File(video.videoLocalPath);
        if (file.exists()) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
            Cursor c = downloadManager.query(query);
            int columnIndex;
            if (c.moveToFirst()) {
                do {
                    columnIndex = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
                    String title = c.getString(columnIndex);
                    if (title.equalsIgnoreCase(video.name)) {
                        Log.e("RUNNING", title);
                        setIconState(false, video.name);
                        found = true;
                        break;
                    }
                } while (c.moveToNext());
            }
            c.close();
            if (!found) {
                // The same query is reused, with its status filter replaced by paused.
                query.setFilterByStatus(DownloadManager.STATUS_PAUSED);
                c = downloadManager.query(query);
                if (c.moveToFirst()) {
                    do {
                        columnIndex = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
                        String title = c.getString(columnIndex);
                        if (title.equalsIgnoreCase(video.name)) {
                            Log.e("PAUSED", title);
                            setIconState(false, video.name);
                            found = true;
                            break;
                        }
                    } while (c.moveToNext());
                }
                c.close();
            }
            if (!found) {
                setIconState(true, video.name);
            }
        }

    }

    /**
     * If any entry with the same name already has currentClicked 1, the permissionGranted field is
     * cleared and the flags below are left alone. Otherwise currentClicked becomes 1 while write
     * permission is missing, and 0 once layoutHelper.isPermissionGranted(6, 0) reports true. The
     * icon listener is set in every case.
     */
    public void handleVideoClick(Video video) {
        for (int i = 0; i < GlobalState.getInstance().videos.size(); i++) {
            Video video1 = GlobalState.getInstance().videos.get(i);
            if (video1.name.equalsIgnoreCase(video.name)) {
                if (video1.currentClicked == 1) {
                    permissionGranted = false;
                    break;
                }
            }
        }
        if (permissionGranted) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(GlobalState.getInstance().activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.e("VIDEO", "permission not given " + video.name);
                video.currentClicked = 1;
            }
            if (GlobalState.getInstance().layoutHelper.isPermissionGranted(6, 0)) {
                Log.e("VIDEO", "permission granted ");
                video.currentClicked = 0;
            }
        }
        setListener(video);
    }

    /**
     * Requires videoIcon to be set, which happens only for mp4 entries in getMyJson.
     */
    public void setListener(Video video) {
        videoIcon.setOnClickListener(new VideoDownloadClickListener(this, video));
    }

    /**
     * Starts a download only when the local file is missing and the icon is not already grey. The
     * 0.5 alpha doubles as the marker of a started download, so repeated calls enqueue only once.
     */
    public void setDownloadManager(Video video) {
        File videoFile = new File(video.videoLocalPath);
        if (!videoFile.exists()) {

            if (videoIcon.getAlpha() != 0.5) {
                Log.e("VIDEO", "icon color grey " + video.name);
                // Without a network connection the entry is flagged inQueue, so checkVideo later
                // sends it to checkDownloadStatus instead of resetting the listener.
                if(AppUtil.isNetworkConnected(getContext()) == false){
                    video.inQueue = true;
                }
                videoIcon.setAlpha(0.5f);

                DownloadManager downloadManager = (DownloadManager) GlobalState.getInstance().activity.getSystemService(GlobalState.getInstance().activity.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(video.videoUrl));

                // mkdir creates only the last folder, which sits directly under external storage.
                File dir = new File(Environment.getExternalStorageDirectory() + "/." + GlobalState.getInstance().activity.getResources().getString(R.string.GRADLE_APP_NAME));
                if (!dir.exists())
                    dir.mkdir();
                request.setDestinationUri(Uri.fromFile(new File(video.videoLocalPath)));
                // The title is the video name, and checkDownloadStatus and checkRunningOrPaused
                // find this download by comparing titles against it.
                request.setTitle(video.name);
                request.setVisibleInDownloadsUi(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                long enqueue = downloadManager.enqueue(request);
                Log.e("VIDEO", "downloading started enqueue id" + enqueue + " video name = " + video.name);
                // The id is stored as text; checkDownloadStatus reads the stored ids back as
                // dash-separated numbers.
                GlobalState.getInstance().database.saveDownloadId("" + enqueue);
            }
        }
    }

    /**
     * false greys the icon to alpha 0.5. true hides the icon and removes every shared entry with
     * that name, stepping the index back after each removal so the next element is not skipped. An
     * emptied list is set to null, and checkVideo recreates it when needed.
     */
    public void setIconState(boolean remove, String videoName) {
        if (!remove) {
            Log.e("VIDEO", "icon grey " + videoName);
            videoIcon.setAlpha(0.5f);
        } else {
            Log.e("VIDEO", "remove icon " + videoName);
            videoIcon.setVisibility(View.GONE);
            if (GlobalState.getInstance().videos != null && GlobalState.getInstance().videos.size() > 0) {
                for (int i = 0; i < GlobalState.getInstance().videos.size(); i++) {
                    Video myVideo = GlobalState.getInstance().videos.get(i);
                    if (myVideo.name.equalsIgnoreCase(videoName))
                        GlobalState.getInstance().videos.remove(i--);
                }
            }
            if (GlobalState.getInstance().videos != null && GlobalState.getInstance().videos.size() == 0)
                GlobalState.getInstance().videos = null;
        }
    }

    /**
     * Reads the TextViewPlus and SelectableRoundedImageView styleables by index. A failing read
     * keeps the defaults, and each array is recycled after use.
     */
    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            this.customFont = typedArray.getString(0);
            this.parentDepth = typedArray.getInt(1, 0);
            this.componentKey = typedArray.getString(3);
        } catch (Exception e) {

        }
        typedArray.recycle();
        TypedArray roundedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SelectableRoundedImageView);
        try {
            // Attribute indices 3, 4, 1 and 2 map to top-left, top-right, bottom-right and
            // bottom-left.
            cornerRadiusTopLeft = roundedArray.getInt(3, 0);
            cornerRadiusTopRight = roundedArray.getInt(4, 0);
            cornerRadiusBottomRight = roundedArray.getInt(1, 0);
            cornerRadiusBottomLeft = roundedArray.getInt(2, 0);
        } catch (Exception e) {

        }
        roundedArray.recycle();
    }

    public void setVideoClickListener(String actionData) {
        this.setOnClickListener(new VideoPlayClickListener(this, actionData));
    }

    public void loadImage(com.facebook.drawee.controller.ControllerListener listener, Uri imageUri) {
        // On screens narrower than the dimension_1080 resource, and for component types other than
        // 32, the decode is resized by the component's span. Span 2 asks for full width by half
        // width; any other span asks for a half-width square. With a width of 720 that is 720×360
        // or 360×360. Larger screens and type 32 load at full size. The old controller is passed
        // on so Fresco can reuse it.
        if (AppUtil.updateScreenWidth() < GlobalState.getInstance().activity.getResources().getDimension(R.dimen.dimension_1080) && !(componentTag.component.componentType == 32)) {
            int span;
            try {
                span = componentTag.componentJsonObject.optInt("span");
                // Any span other than 2, including a missing one read as 0, counts as 1.
                span = span == 2 ? 2 : 1;
                if (componentTag.component.componentType == 32) {
                    span = 2;
                }
            } catch (Exception e) {
                span = 2;
            }
            int screenWidth, screenHeight;
            Log.e("URIIMAGE", imageUri.toString());
            if (span == 2) {
                screenWidth = AppUtil.updateScreenWidth();
                screenHeight = screenWidth / 2;
            } else {
                screenWidth = AppUtil.updateScreenWidth() / 2;
                screenHeight = AppUtil.updateScreenWidth() / 2;
            }
            // request a resized decode to limit memory on smaller screens
            imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(screenWidth, screenHeight)).build();
            this.setController(
                    com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setUri(imageUri)
                            .setOldController(getController())
                            .setControllerListener(listener)
                            .setImageRequest(imageRequest)
                            .build());
        } else {

            this.setController(
                    com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setUri(imageUri)
                            .setOldController(getController())
                            .setControllerListener(listener)
                            .build());

        }
    }

    /**
     * card_corner_radius from the component JSON, multiplied by AppUtil.getDensity, becomes the
     * radius of each corner whose current value is above 0; for example, 8 with density 2.0 gives
     * 16. A radius of 0 or a missing key clears all four corners. Because the fields are
     * overwritten, a corner set to 0 stays 0 on later calls.
     */
    public void applyCornerRadius(JSONObject background) {
        int cornerRadius = background.optInt("card_corner_radius");
        if (cornerRadius == 0) {
            cornerRadiusTopLeft = 0;
            cornerRadiusTopRight = 0;
            cornerRadiusBottomRight = 0;
            cornerRadiusBottomLeft = 0;
        } else {
            if (cornerRadiusTopLeft > 0) {
                cornerRadiusTopLeft = (int) (cornerRadius * AppUtil.getDensity(getContext()));
            } else {
                cornerRadiusTopLeft = 0;
            }
            if (cornerRadiusTopRight > 0) {
                cornerRadiusTopRight = (int) (cornerRadius * AppUtil.getDensity(getContext()));
            } else {
                cornerRadiusTopRight = 0;
            }
            if (cornerRadiusBottomRight > 0) {
                cornerRadiusBottomRight = (int) (cornerRadius * AppUtil.getDensity(getContext()));
            } else {
                cornerRadiusBottomRight = 0;
            }
            if (cornerRadiusBottomLeft > 0) {
                cornerRadiusBottomLeft = (int) (cornerRadius * AppUtil.getDensity(getContext()));
            } else {
                cornerRadiusBottomLeft = 0;
            }
        }
    }

    // Reads the click listener currently set on the view through reflection.
    private View.OnClickListener findClickListener(View view) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        // Returns null when the view has no listener info yet. If the platform lacks these private
        // fields, the reflection exceptions propagate to the caller.
        Class<?> viewClazz = Class.forName("android.view.View");
        Field listenerInfoField = viewClazz.getDeclaredField("mListenerInfo");
        if (listenerInfoField != null) {
            listenerInfoField.setAccessible(true);
        }

        Object listenerInfo = listenerInfoField.get(view);
        Class<?> listenerInfoClazz = Class.forName("android.view.View$ListenerInfo");
        Field clickListenerField = listenerInfoClazz.getDeclaredField("mOnClickListener");
        View.OnClickListener onClickListener = null;
        if (clickListenerField != null && listenerInfo != null) {
            onClickListener = (View.OnClickListener) clickListenerField.get(listenerInfo);
        }

        return onClickListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Keeps the top-level drawable's bounds matching the view after each size change.
        Drawable drawable = getTopLevelDrawable();

        if (drawable != null) {
            drawable.setBounds(0, 0, w, h);
        }
    }
}
