package com.dortevel.master.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: theme, launch and login state, screen ids, push, ads and rating prompt.
 * They live in the preferences file that catalog.utils.Utility.getAppPreferences opens, so the
 * catalogue's own "auth_token" and "home_screen_id" entries are the values read here. A value that
 * the code writes under one name and reads under another is kept under one key.
 */
public class AppSettings {

	private static final String PREFERENCES_FILE = "CatalogPrefrence";
	private static final String HEADING_COLOR = "heading_color";
	private static final String SUB_HEADING_COLOR = "sub_heading_color";
	private static final String DEFAULT_TEXT_COLOR = "default_text_color";
	private static final String LIKED_ITEM_COLOR = "liked_item_color";
	private static final String BACKGROUND_COLOR = "background_color";
	private static final String ACTION_BAR_COLOR = "action_bar_color";
	private static final String NAVIGATION_DRAWER = "navigation_drawer";
	private static final String CATEGORIES = "categories";
	private static final String CONTACT_US_SCREEN = "contact_us_screen_id";
	private static final String FEEDBACK_SCREEN = "feedback_screen_id";
	private static final String MISCONDUCT_SCREEN = "report_misconduct_screen_id";
	private static final String LAUNCH_DATA_LOADED = "launch_data_loaded";
	private static final String AUTH_TOKEN = "auth_token";
	private static final String LOGIN_ENABLE = "login_enable";
	private static final String AD_UNIT_ID = "ad_unit_id";
	private static final String RATING_PROMPT_TIME = "rating_prompt_time";
	private static final String DEFAULT_FONT = "Roboto-Regular.ttf";

	private final Context context;
	private SharedPreferences prefs;

	public AppSettings(Context context) {
		this.context = context;
		open();
	}

	public void open() {
		prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
	}

	// Theme, from the launch data's "theme" and "action_bar". Colours are "#rrggbb" strings.
	public void setHeadingColor(String color) { putString(HEADING_COLOR, color); }
	public String getPrimaryColor() { return prefs.getString(HEADING_COLOR, "#000000"); }
	public void setSubHeadingColor(String color) { putString(SUB_HEADING_COLOR, color); }
	public String getSecondaryColor() { return prefs.getString(SUB_HEADING_COLOR, "#000000"); }
	public void setDefaultTextColor(String color) { putString(DEFAULT_TEXT_COLOR, color); }
	public String getTertiaryColor() { return prefs.getString(DEFAULT_TEXT_COLOR, "#000000"); }
	public void setLikedItemColor(String color) { putString(LIKED_ITEM_COLOR, color); }
	public String getHighlightColor() { return prefs.getString(LIKED_ITEM_COLOR, "#000000"); }
	public void setBackgroundColor(String color) { putString(BACKGROUND_COLOR, color); }
	public String getBackgroundColor() { return prefs.getString(BACKGROUND_COLOR, "#ffffff"); }
	/** The action bar's colour is the app's theme colour. */
	public void setActionBarColor(String color) { putString(ACTION_BAR_COLOR, color); }
	public String getTitleBarColor() { return prefs.getString(ACTION_BAR_COLOR, "#000000"); }
	public String getThemeColor() { return getTitleBarColor(); }
	public String getThemeColorCode() { return getTitleBarColor(); }

	/** Typefaces are file names under assets/. */
	public void setHeadingTypeface(String font) { putString("heading_typeface", font); }
	public String getPrimaryFont() { return prefs.getString("heading_typeface", DEFAULT_FONT); }
	public void setSubHeadingTypeface(String font) { putString("sub_heading_typeface", font); }
	public String getSecondaryFont() { return prefs.getString("sub_heading_typeface", DEFAULT_FONT); }
	public void setNormalTypeface(String font) { putString("normal_typeface", font); }
	public String getTertiaryFont() { return prefs.getString("normal_typeface", DEFAULT_FONT); }
	/** Text sizes of headings, sub-headings and normal text, read as spacing, radius and elevation. */
	public void setHeadingSize(int size) { putInt("heading_size", size); }
	public void setSubHeadingSize(int size) { putInt("sub_heading_size", size); }
	public void setNormalSize(int size) { putInt("normal_size", size); }
	public int getSpacing() { return prefs.getInt("heading_size", 0); }
	public int getRadius() { return prefs.getInt("sub_heading_size", 0); }
	public int getElevation() { return prefs.getInt("normal_size", 0); }

	/** The launch data's "navigation_drawer" object as JSON text; its "screens" are the drawer items. */
	public void setNavigationDrawer(String json) { putString(NAVIGATION_DRAWER, json); }
	public void setNavigationJson(String json) { putString(NAVIGATION_DRAWER, json); }
	public String getNavigationJson() { return prefs.getString(NAVIGATION_DRAWER, null); }
	public String getScreensJson() { return getNavigationJson(); }

	/** The catalogue's main categories as JSON text. */
	public void setCategoriesJson(String json) { putString(CATEGORIES, json); }
	public void saveCategories(String json) { putString(CATEGORIES, json); }
	public String getCategoriesJson() { return prefs.getString(CATEGORIES, null); }

	// Screen ids; 0 means none. The root screen (parent_id 0) is the start screen, and screen
	// types 19, 16 and 14 are contact us, feedback and report misconduct.
	public void setRootScreenId(int screenId) { putInt("root_screen_id", screenId); }
	public int getStartScreenId() { return prefs.getInt("root_screen_id", 0); }
	public void setType19ScreenId(int screenId) { putInt(CONTACT_US_SCREEN, screenId); }
	public int getContactUsScreenCount() { return prefs.getInt(CONTACT_US_SCREEN, 0); }
	public int getContactUsEnabled() { return getContactUsScreenCount(); }
	/** The screen that Screen_19 (contact us) shows. */
	public int getCurrentScreenId() { return getContactUsScreenCount(); }
	public void setType16ScreenId(int screenId) { putInt(FEEDBACK_SCREEN, screenId); }
	public int getFeedbackScreenCount() { return prefs.getInt(FEEDBACK_SCREEN, 0); }
	public int getFeedbackEnabled() { return getFeedbackScreenCount(); }
	public void setType14ScreenId(int screenId) { putInt(MISCONDUCT_SCREEN, screenId); }
	public int getReportMisconductScreenCount() { return prefs.getInt(MISCONDUCT_SCREEN, 0); }
	public int getMisconductEnabled() { return getReportMisconductScreenCount(); }
	public void markScreenOpened(int screenId) { putInt("opened_screen_id", screenId); }
	/** The host screen that the catalogue's "Home" opens, written by the catalogue as text. */
	public int getCatalogueHomeScreenId() {
		String screenId = prefs.getString("home_screen_id", "");
		return screenId.matches("\\d+") ? Integer.parseInt(screenId) : 0;
	}
	/** When ads were last loaded on a screen, in milliseconds. */
	public long getLastUpdateTime(int screenId) { return prefs.getLong("last_update_time_" + screenId, 0); }
	public void setLastUpdateTime(long time, int screenId) { prefs.edit().putLong("last_update_time_" + screenId, time).apply(); }

	// Launch and registration.
	public void setLaunchDataLoaded(boolean loaded) { prefs.edit().putBoolean(LAUNCH_DATA_LOADED, loaded).apply(); }
	public boolean isAppDataReady() { return prefs.getBoolean(LAUNCH_DATA_LOADED, false); }
	public boolean hasCachedData() { return isAppDataReady(); }
	/** The registration's app type, the last value it stores: empty until the device is registered. */
	public void setAppType(String appType) { putString("app_type", appType); }
	public String getAppBasics() { return prefs.getString("app_type", ""); }
	public void setVersionCode(int versionCode) { putInt("version_code", versionCode); }
	/** The registration's token and the catalogue's are one auth token. */
	public void setEncryptoAuth(String token) { putString(AUTH_TOKEN, token); }
	public void saveAuthToken(String token) { putString(AUTH_TOKEN, token); }
	public String getAuthToken() { return prefs.getString(AUTH_TOKEN, ""); }
	/** 1 when the app asks for a login before its first screen. */
	public void setLoginEnabled(int enabled) { putInt(LOGIN_ENABLE, enabled); }
	public int getLoginEnabled() { return prefs.getInt(LOGIN_ENABLE, 0); }
	public int getLoginStatus() { return getLoginEnabled(); }
	public void setLoginDetails(String details) { putString("login_details", details); }
	/** 0 offers the catalogue's login in the drawer. */
	public int getLoginType() { return prefs.getInt("login_type", 0); }

	// Ads and analytics.
	public void setAdUnitId(String adUnitId) { putString(AD_UNIT_ID, adUnitId); }
	public String getAdUnitId() { return prefs.getString(AD_UNIT_ID, null); }
	public String getAdSettings() { return getAdUnitId(); }
	public String getAdsConfig() { return getAdUnitId(); }
	public void setAnalyticsCode(String code) { putString("google_analytics", code); }
	public String getAnalyticsId() { return prefs.getString("google_analytics", ""); }

	// Push.
	public String getPushSenderId() { return prefs.getString("push_sender_id", ""); }
	public void savePushToken(String token) { putString("push_token", token); }
	public boolean isPushRegistered() { return !prefs.getString("push_token", "").isEmpty(); }
	public int getPushRegistrationState() { return prefs.getInt("push_registration_state", 0); }
	public boolean isPushTokenSent(String token) { return token.equals(prefs.getString("push_token_sent", null)); }
	public int getNotificationId() { return nextId("notification_id"); }

	// Rating prompt.
	public boolean isAppRated() { return prefs.getBoolean("app_rated", false); }
	public void setRated(boolean rated) { prefs.edit().putBoolean("app_rated", rated).apply(); }
	/** The prompt comes back after twice this many days. */
	public int getRatingPromptDays() { return prefs.getInt("rating_prompt_days", 3); }
	public long getRatingPromptTime() { return prefs.getLong(RATING_PROMPT_TIME, 0); }
	public void setRatingPromptTime(long time) { prefs.edit().putLong(RATING_PROMPT_TIME, time).apply(); }
	public void onRatingPromptShown() { nextId("rating_prompt_count"); }

	/** Ids of local calendar events. */
	public int getNextEventId() { return nextId("event_id"); }
	/** DownloadManager ids of the video downloads, joined with "-". */
	public String getDownloadIds() { return prefs.getString("download_ids", ""); }
	public void saveDownloadId(String id) {
		String ids = getDownloadIds();
		putString("download_ids", ids.isEmpty() ? id : ids + "-" + id);
	}
	public String getPendingValue() { return prefs.getString("pending_value", null); }
	public void commitPendingValue(String value) { putString("value", value); }

	private int nextId(String key) {
		int id = prefs.getInt(key, 0) + 1;
		putInt(key, id);
		return id;
	}

	private void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }

	private void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
}
