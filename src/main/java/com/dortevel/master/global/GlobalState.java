package com.dortevel.master.global;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.dortevel.master.bean.MPState;
import com.dortevel.master.bean.Video;
import com.dortevel.master.callback.ScreenNavigator;
import com.dortevel.master.database.AppSettings;
import com.dortevel.master.decoration.BackgroundStyler;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.error.ContextHolder;
import com.dortevel.master.network.RequestManager;
import com.dortevel.master.util.LayoutHelper;
import com.dortevel.master.util.ShareActionHandler;
import com.dortevel.master.widget.FWMediaController;
import com.dortevel.master.widget.PlayerSession;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.util.ArrayList;

/**
 * The app-wide state that screens, widgets and the catalogue share.
 *
 * The start (activity.MainActivity) must set, before MotherActivity.onCreate runs: context,
 * baseUrl (ending in "/"; ServerUrls copies it once), apiKey, deviceId, appName,
 * database (new AppSettings(context)), requestManager, shareActionHandler, backgroundStyler and analytics;
 * after setContentView: headerLayout, contentFrame and titleView. MotherActivity sets activity,
 * screenNavigator, contextHolder, layoutHelper, isOnline and googleClient; the other fields are
 * set by the code that uses them.
 */
public class GlobalState {

	private static GlobalState instance;

	public MotherActivity activity;
	public Context context;
	public String baseUrl;
	public String apiKey;
	public String deviceId;
	public String appName;

	public AppSettings database;
	public ScreenNavigator screenNavigator;
	public RequestManager requestManager;
	public ShareActionHandler shareActionHandler;
	public BackgroundStyler backgroundStyler;
	public ThemeResources themeResources;
	public ContextHolder contextHolder;
	public LayoutHelper layoutHelper;
	/** Tested for null only; nothing sets it. */
	public Object screenController;

	public View headerLayout;
	public View contentFrame;
	public View titleView;
	public Fragment currentFragment;

	/** Tracked by the dirty-flag sync; saved as "isDirtyFlagsUpdated". */
	public boolean isOnline;
	public boolean isBusy;

	public GoogleAnalytics analytics;
	public Tracker tracker;
	public GoogleApiClient googleClient;
	/** The image chooser of the profile picture. */
	public ImageChooserManager imageChooserManager;

	public FWMediaController mediaController;
	public PlayerSession playerSession;
	public MPState mpState;
	public ArrayList<Video> videos;

	public static synchronized GlobalState getInstance() {
		if (instance == null)
			instance = new GlobalState();
		return instance;
	}
}
