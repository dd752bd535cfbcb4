/*
 * Hosts every app screen as a fragment in one content frame and keeps the shared GlobalState
 * singleton pointing at the current screen, the current fragment and this activity. Screens enter
 * through openScreen, showFragment, navigateTo or addFragmentToBackStack; onBackStackChanged then
 * works out the top fragment again from its back-stack name and refreshes the toolbar and, when
 * needed, the navigation drawer. buildNavigationDrawer turns the stored navigation JSON into
 * drawer items: a fixed retail list plus product categories, or one item per configured screen.
 * Activity results, permission results and image-chooser callbacks are routed to whichever screen
 * is current, and a captured profile image is written into both the component row and the
 * navigation JSON. updateToolbar, setDrawerEnabled and buildNavigationDrawer assume that toolbar,
 * drawerLayout, navigationView and, for the drawer toggle, drawerToggle have been assigned before
 * they run.
 */
package com.dortevel.master.global;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import catalog.beans.Main_Catagory;
import catalog.common.CatalogueGlobalSinglton;
import catalog.db.WishlistDBHelper;
import catalog.ui.fragment.CartFragment;
import catalog.ui.fragment.OrderFragment;
import catalog.ui.fragment.ProductInfo_Screen;
import catalog.ui.fragment.ProfileFragment;
import catalog.ui.fragment.TermsAndPrivacyParent;
import catalog.ui.fragment.Screen_1_updated;
import catalog.ui.fragment.Screen_2;
import catalog.ui.fragment.Screen_3;
import catalog.ui.fragment.WishList_Screen;
import catalog.utils.Utility;
import catalog.widget.CommonMergeFragment;
import catalog.widget.CommonRetailFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.adapter.DrawerListAdapter;
import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.base.BaseScreenFragment;
import com.dortevel.master.base.EmptyStateScreenFragment;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.bean.Video;
import com.dortevel.master.callback.ScreenNavigator;
import com.dortevel.master.database.AppSettings;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.error.ContextHolder;
import com.dortevel.master.fragment.component.Component_23;
import com.dortevel.master.fragment.screen.Login_Fragment;
import com.dortevel.master.fragment.screen.ScreenFragmentSplash;
import com.dortevel.master.fragment.screen.Screen_14;
import com.dortevel.master.fragment.screen.Screen_16;
import com.dortevel.master.fragment.screen.Screen_19;
import com.dortevel.master.fragment.screen.Screen_21;
import com.dortevel.master.fragment.screen.Screen_4;
import com.dortevel.master.notification.NetworkChangeReceiver;
import com.dortevel.master.util.AesCipher;
import com.dortevel.master.util.AppUtil;
import com.dortevel.master.util.LayoutHelper;
import com.dortevel.master.widget.FWCircularImageView1;
import com.dortevel.master.widget.FWListView;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MotherActivity extends Activity implements android.app.FragmentManager.OnBackStackChangedListener, SharedPreferences.OnSharedPreferenceChangeListener, com.kbeanie.imagechooser.api.ImageChooserListener, ScreenMarker {
	private static final String className = MotherActivity.class.getName();

	/**
	 * Path the image chooser resumes with in initFileChooser; it is kept across recreation through
	 * onSaveInstanceState.
	 */
	private String					mediaPath;
	/**
	 * Chooser mode handed to the ImageChooserManager constructor; it is saved and restored with
	 * the instance state so a lazily built manager uses the same mode.
	 */
	private int						chooserType;
	/**
	 * Static so it outlives this instance; onImageChosen sets it to the chosen file, and the
	 * imageRequestCode branch of onActivityResult overwrites that file with the thumbnail and
	 * stores its Uri.
	 */
	public static String			capturedImagePath	= null;
	private CharSequence			title;
	public Toolbar					toolbar;
	public FWCircularImageView1		profileImageView;
	/**
	 * Screen and component ids of the database row whose profile_pic saveImageToDb rewrites; they
	 * are saved and restored so a camera result that arrives after recreation still targets the
	 * same row.
	 */
	public int						circularScreenKey, circularComponentKey;

	public InterstitialAd			interstitialAd;
	public NavigationView			navigationView;
	public DrawerLayout				drawerLayout;
	public ActionBarDrawerToggle	drawerToggle;
	/**
	 * Mirrors GlobalState.currentFragment in onBackStackChanged; navigateTo reads it to compare
	 * the old category_id with the new one.
	 */
	public Fragment					currentFragment;
	FragmentManager					fragmentManager;
	FragmentTransaction				fragmentTransaction;
	AppSettings						screenRepository;
	PhoneStateListener				phoneStateListener;
	TelephonyManager				telephonyManager;
	/**
	 * Request code that onActivityResult treats as a camera result carrying a thumbnail in the
	 * "data" extra.
	 */
	public int						imageRequestCode	= 2;
	private MenuItem				searchItem;
	SearchView						searchView;
	private Menu					menu;
	private BroadcastReceiver		registrationReceiver;
	private NetworkChangeReceiver	NetworkReceiver;
	/**
	 * The "screens" array of the navigation JSON; createDrawerItem and createCategoryItem clone
	 * its first entry as a template, so it must be set and non-empty before either is called.
	 */
	private JSONArray				catagoryJsonArry;
	/**
	 * Rebuilt from scratch on each buildNavigationDrawer call and handed to the drawer list view
	 * as its tag.
	 */
	private List<ScreenComponent>	drawerItems;

	private ArrayList<Integer>		pendingIds			= null;
	private Bundle					savedInstanceState	= null;
	private boolean					dirtyFlagsUpdated	= true;
	private boolean					enabled				= true;
	/**
	 * First navigation icon seen in the regular toolbar state; it is kept so it can be put back
	 * after the overlay mode swaps in the cancel icon.
	 */
	private Drawable				defaultNavIcon		= null;
	private LayoutHelper			layoutHelper		= null;
	private DrawerListAdapter		dataStore			= null;
	// 0: regular toolbar, 2: full screen
	int								toolbarState		= 0;

	/**
	 * Last camera thumbnail read in onActivityResult before it is written to capturedImagePath.
	 */
	private Bitmap					thumbnail			= null;

	BaseScreenFragment				currentScreen		= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first: it stores this activity in GlobalState, and the preference lookup below
		// reads GlobalState.activity.
		initAppState(this);
		AppUtil.logMeasuredWidth();
		setupFromBundle(savedInstanceState);

		// Lets onSharedPreferenceChanged refresh the cart badge; onDestroy removes the listener
		// again.
		Utility.getAppPreferences(GlobalState.getInstance().activity).registerOnSharedPreferenceChangeListener(this);

		// Created once here but registered in onResume and unregistered in onPause, so it only
		// hears connectivity changes while the activity is in the foreground.
		NetworkReceiver = new NetworkChangeReceiver();

		byte[] cryptKey = null, iv = null;
		AesCipher aesCipher = new AesCipher();
		try {
			cryptKey = aesCipher.decrypt("4cfd2e1ffb811f4106ec86fa24425927b151a23da40dad91119d5a6b303ec3e0", "password");
			iv = aesCipher.decode(cryptKey);
			String str = new String(iv, "UTF-8");
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// The ANDROID_ID setting, not a hardware address; md5 hashes it and the result is
		// uppercased only for the log line.
		String macAddress = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String macAddress1 = md5(macAddress).toUpperCase();

		Log.i("device id=", macAddress1);

		String deviceName = AppUtil.getDeviceName();

		try {
			// Every top-level key of the asset file becomes an entry in the shared icon map; on a
			// read or parse failure the catalogue singleton's previous icon map is left in place.
			JSONObject json = Utility.AssetJSONFile("icons_new_updated.txt", this);
			HashMap<String, String> map = getIcons_Names(json);
			CatalogueGlobalSinglton.getInstance().icons = map;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		this.savedInstanceState = savedInstanceState;
		// From here on each push or pop of the back stack calls onBackStackChanged, which keeps
		// the current fragment and toolbar in step.
		getFragmentManager().addOnBackStackChangedListener(this);
		// Registered for "registrationComplete" local broadcasts in onResume and unregistered in
		// onPause.
		registrationReceiver = new TokenSyncReceiver(this);

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Starts hearing call state only once onResume calls listen; onDestroy stops it with
		// LISTEN_NONE.
		phoneStateListener = new CallStateListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// The client is built only when the package is not "com.dortevel.wizard", so both checks match
		// initAppState.
		if(GlobalState.getInstance().googleClient != null ) {
			if( !GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard") ){
			GlobalState.getInstance().googleClient.connect();
		}
		}
	}

	@Override
	public void onStop() {
		// Pairs with the connect in onStart under the same null and package checks, so a client
		// that was never connected is never disconnected.
		super.onStop();

		if(GlobalState.getInstance().googleClient != null ) {
			if( !GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard") ){
			GlobalState.getInstance().googleClient.disconnect();
		}
	}
	}

	@Override
	public void onBackPressed() {
		// Back handling runs in priority order: an open drawer closes first, then a web screen
		// steps back through its own history, and only after that does the default pop the
		// fragment back stack or finish the activity.
		if(drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawers();
		}
		else if(GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_4) {
			if(((Screen_4) GlobalState.getInstance().screenNavigator.currentScreen).myWebView.canGoBack())
				((Screen_4) GlobalState.getInstance().screenNavigator.currentScreen).myWebView.goBack();
			else
				super.onBackPressed();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {

			// Each resume registers the receiver again; onPause unregisters it, so registrations
			// never pile up.
			LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));

			if(GlobalState.getInstance().screenNavigator != null && GlobalState.getInstance().screenNavigator.currentScreen == null)
				;

			if(telephonyManager != null)
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Matched by unregisterReceiver in onPause, which keeps register and unregister calls
		// balanced across each resume and pause.
		if(NetworkReceiver != null) {
			registerReceiver(NetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	private void initAppState(MotherActivity activity) {
		// Every later GlobalState.activity reference in this class resolves to this instance, so a
		// recreated activity replaces the old one here.
		GlobalState.getInstance().activity = activity;
		screenRepository = GlobalState.getInstance().database;
		// A new navigator per create, so currentScreen starts null until showFragment sets it.
		GlobalState.getInstance().screenNavigator = new ScreenNavigator();
		GlobalState.getInstance().contextHolder = new ContextHolder(this);
		GlobalState.getInstance().layoutHelper = new LayoutHelper(this);
		// This flag is also what onSaveInstanceState writes under the "isDirtyFlagsUpdated" key
		// and onRestoreInstanceState reads back.
		GlobalState.getInstance().isOnline = false;
		if( !GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard") ){
		GlobalState.getInstance().googleClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
		}
		// One interstitial per activity; loadAds attaches the listener and the request each time
		// it is called.
		interstitialAd = new InterstitialAd(MotherActivity.this);
		fragmentManager = getFragmentManager();
	}

	public void setupFromBundle(Bundle savedInstanceState) {

	}

	/**
	 * Sends analytics, marks the screen opened in the repository, shows the fragment, then styles
	 * the toolbar for it, in that order.
	 */
	public void openScreen(BaseScreenFragment fragment, int direction, boolean backStackEnabled) {

		try {

			// The second setScreenName overrides the first before any hit is sent, so the screen
			// view carries the "Android: " name.
			GlobalState.getInstance().tracker.setScreenName("Appsmith: " + fragment.title);
			GlobalState.getInstance().tracker.setScreenName("Android: " + fragment.title);
			GlobalState.getInstance().tracker.send(new HitBuilders.ScreenViewBuilder().build());
			GlobalState.getInstance().tracker.send(new HitBuilders.EventBuilder().setCategory("Android: Screen").setAction("Screen Opened")
					.setLabel("Screen id: " + fragment.screenId + "   Screen type: " + fragment.title).build());
		}
		catch (Exception e) {
			// Any analytics failure, such as a tracker not yet built by initTracker, is only
			// printed, so navigation still goes ahead.
			e.printStackTrace();
		}
		screenRepository.markScreenOpened(fragment.screenId);
		showFragment(fragment, direction, backStackEnabled);
		// Runs after showFragment, which has already executed pending transactions, so the new
		// fragment is attached when the toolbar reads it.
		updateToolbar(fragment);

	}

	/**
	 * The cast below sits outside the try, so fragmentToSet must be a BaseScreenFragment or a
	 * ClassCastException escapes to the caller.
	 */
	public void showFragment(Fragment fragmentToSet, int direction, boolean backStackEnabled) {
		GlobalState.getInstance().currentFragment = fragmentToSet;
		GlobalState.getInstance().screenNavigator.currentScreen = (BaseScreenFragment) fragmentToSet;

		String tag;
		// Popup screens are tagged by screen id and others by screen type, for example screenId 42
		// gives "42" and screenType 7 gives "Local7"; the same string is both fragment tag and
		// back-stack name, which onBackStackChanged relies on.
		if(fragmentToSet instanceof PopupScreenFragment)
			tag = "" + ((BaseScreenFragment) fragmentToSet).screenId;
		else
			tag = "Local" + ((BaseScreenFragment) fragmentToSet).screenType;
		try {
			// With flag 0 this pops every entry above the most recent one named tag and returns
			// true if such an entry exists; a revisited screen then comes back as the instance
			// already on the stack and fragmentToSet is not added.
			Boolean backStackFound = fragmentManager.popBackStackImmediate(tag, 0);
			if(direction == NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal())
				;
			else if(direction == NavigationDirection.SCREEN_NAVIGATION_BACKWORD.ordinal())
				;
			if(!backStackFound) {

				fragmentTransaction = fragmentManager.beginTransaction();
				// Because && binds tighter than ||, this reads (popup with parentId > 0) or
				// empty-state or back stack disabled, and the whole is then required not to be the
				// splash screen; those fragments are added on top with a back-stack entry, while
				// all others replace the frame's content with no entry.
				if(((fragmentToSet instanceof PopupScreenFragment) && ((BaseScreenFragment) fragmentToSet).parentId > 0 || fragmentToSet instanceof EmptyStateScreenFragment
						|| !backStackEnabled) && !(fragmentToSet instanceof ScreenFragmentSplash)) {
					fragmentTransaction.add(R.id.content_frame, fragmentToSet, "" + tag).addToBackStack(tag).commitAllowingStateLoss();
				}
				else {
					fragmentTransaction.replace(R.id.content_frame, fragmentToSet).commitAllowingStateLoss();
					// A replaced root screen rebuilds the drawer, which reads
					// GlobalState.currentFragment as set at the top of this method.
					GlobalState.getInstance().activity.buildNavigationDrawer(null);
				}

				int n = getFragmentManager().getBackStackEntryCount();
				// Commits run at once here instead of on a later loop pass, so the fragment is
				// attached before updateToolbar runs.
				fragmentManager.executePendingTransactions();

			}

			// Interstitials load at most once an hour per popup screen that holds an ad: last load
			// at 10:00 and now 10:30 gives 30 minutes, which is not over the hour, so nothing
			// loads; at 11:01 an ad loads and 11:01 is stored.
			if(fragmentToSet instanceof PopupScreenFragment) {
				if(((PopupScreenFragment) GlobalState.getInstance().screenNavigator.currentScreen).containsAdd) {
					BaseScreenFragment screen = GlobalState.getInstance().screenNavigator.currentScreen;
					long lastUpdateTime = GlobalState.getInstance().database.getLastUpdateTime(screen.screenId);
					if((System.currentTimeMillis() - lastUpdateTime) > TimeUnit.HOURS.toMillis(1)) {
						loadAds();
						GlobalState.getInstance().database.setLastUpdateTime(System.currentTimeMillis(), GlobalState.getInstance().screenNavigator.currentScreen.screenId);
					}
				}
			}

		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setToolbarTitle(String title, int drawableId) {

		try {
			Spanned htmlTitle = null;
			// Html.fromHtml strips markup before the title is set, so "<b>Shoes</b>" shows as
			// "Shoes".
			if(title != null)
				htmlTitle = Html.fromHtml(title);
			toolbar.setTitle(htmlTitle.toString());

			// A drawableId of 0 keeps whatever navigation icon the toolbar already has.
			if(drawableId != 0) {
				toolbar.setNavigationIcon(drawableId);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets the primary color and cart badge first, then styles the toolbar per fragment kind:
	 * content and merge screens by their flag and toolbarState, retail screens with the toolbar
	 * and cart shown.
	 */
	public void updateToolbar(Fragment fragment) {
		toolbar.setBackgroundColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor()));
		menu = toolbar.getMenu();

		toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
		MenuItem menuItem = toolbar.getMenu().findItem(R.id.cart_menu);
		// Assigning the layout inflates a new action view on each call, so updateCartBadge always
		// starts from a visible, unanimated count view.
		MenuItemCompat.setActionView(menuItem, R.layout.cart_count_menu_item);

		// The badge count comes from preferences, and 0 is the default when no count has been
		// stored.
		int cartCount = Utility.getAppPreferences(GlobalState.getInstance().activity).getInt("CART_COUNT", 0);

		updateCartBadge(menuItem, cartCount);

		try {

			// Cart is hidden on the cart itself and on content and merge screens; any other
			// fragment, such as a retail screen, shows it.
			if(GlobalState.getInstance().currentFragment instanceof CartFragment || GlobalState.getInstance().currentFragment instanceof BaseScreenFragment
					|| GlobalState.getInstance().currentFragment instanceof CommonMergeFragment) {
				menuItem.setVisible(false);
			}
			else {
				menuItem.setVisible(true);
			}

		}
		catch (Exception e) {
		}

		// Content screens choose one of three styles: flag 1 is an overlay with a transparent
		// toolbar, no title, black status bar and cancel icon; otherwise toolbarState 0 shows the
		// regular titled toolbar and 2 hides it and locks the drawer.
		if(fragment instanceof BaseScreenFragment) {//content fragment

			BaseScreenFragment contentFragment = (BaseScreenFragment) fragment;

			if(!(GlobalState.getInstance().screenNavigator.currentScreen instanceof ScreenFragmentSplash)) {
				toolbar.setVisibility(View.VISIBLE);
				toolbar.setTitleTextColor(Color.WHITE);
			}

			// A visibility of 0 is View.VISIBLE, so a visible content frame becomes INVISIBLE when
			// a content screen is styled.
			if(GlobalState.getInstance().contentFrame.getVisibility() == 0) {
				GlobalState.getInstance().contentFrame.setVisibility(View.INVISIBLE);
			}

			if(contentFragment.flag == 1) {
				findViewById(R.id.actionBarPadding).setVisibility(View.GONE);
				toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_drawable));
				toolbar.setTitle("");
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = getWindow();
					window.setStatusBarColor(getResources().getColor(R.color.black));
				}
				if(menu != null) {
					menuItem = menu.findItem(R.id.search);
					menuItem.setVisible(false);
				}

				toolbar.setNavigationIcon(R.drawable.ic_action_cancel);

			}
			else if(toolbarState == 0) {
				// On Lollipop and later the status bar gets a shade of the stored primary color,
				// computed by AppUtil.shadeColor.
				toolbar.setTitle(contentFragment.title);
				findViewById(R.id.actionBarPadding).setVisibility(View.VISIBLE);

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = getWindow();
					window.setStatusBarColor(AppUtil.shadeColor(1,
							AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor())));

				}
				if(menu != null) {
					menuItem = menu.findItem(R.id.search);
					menuItem.setVisible(true);
				}

				// Captured only once, the first time this state runs, so later calls restore that
				// same icon after an overlay has replaced it with the cancel icon.
				if(defaultNavIcon == null)
					defaultNavIcon = toolbar.getNavigationIcon();

				// Screen_21 keeps search hidden even in the regular toolbar state.
				if(GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_21) {
					menuItem = menu.findItem(R.id.search);
					menuItem.setVisible(false);

				}

				toolbar.setNavigationIcon(defaultNavIcon);
			}
			else if(toolbarState == 2) {
				findViewById(R.id.actionBarPadding).setVisibility(View.GONE);
				toolbar.setVisibility(View.GONE);
				if(GlobalState.getInstance().activity.drawerLayout != null)
					GlobalState.getInstance().activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				if(menu != null) {
					menuItem = menu.findItem(R.id.search);
					menuItem.setVisible(false);
				}

			}
			// Content screens never show the cart, whichever of the three styles applied.
			menuItem = toolbar.getMenu().findItem(R.id.cart_menu);
			menuItem.setVisible(false);
			// Only flag 0 wires a query listener to the search view; see setupSearchView.
			setupSearchView(toolbar.getMenu(), contentFragment.flag);
			setDrawerEnabled(true);
		}
		else if(fragment instanceof CommonMergeFragment) {
			// Merge screens mirror the content styles, except that search stays hidden in the
			// regular state too and the toolbar is made visible there.
			if(menu != null) {
				searchItem = menu.findItem(R.id.search);
			}
			CommonMergeFragment contentFragment;
			contentFragment = (CommonMergeFragment) fragment;
			if(fragment != null && contentFragment.flag == 1) {

				findViewById(R.id.actionBarPadding).setVisibility(View.GONE);
				toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_drawable));
				toolbar.setTitle("");
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = getWindow();
					window.setStatusBarColor(getResources().getColor(R.color.black));
				}
				if(menu != null && searchItem != null) {
					searchItem.setVisible(false);
				}

				toolbar.setNavigationIcon(R.drawable.ic_action_cancel);

			}
			else if(toolbarState == 0) {
				toolbar.setTitle(contentFragment.title);
				findViewById(R.id.actionBarPadding).setVisibility(View.VISIBLE);

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = getWindow();
					window.setStatusBarColor(AppUtil.shadeColor(1,
							AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor())));

				}
				if(menu != null && searchItem != null) {
					searchItem.setVisible(false);
				}

				toolbar.setVisibility(View.VISIBLE);

			}
			else if(toolbarState == 2) {
				findViewById(R.id.actionBarPadding).setVisibility(View.GONE);
				toolbar.setVisibility(View.GONE);
				if(GlobalState.getInstance().activity.drawerLayout != null)
					GlobalState.getInstance().activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				if(menu != null && searchItem != null) {
					searchItem.setVisible(false);
				}

			}

			menuItem = toolbar.getMenu().findItem(R.id.cart_menu);
			menuItem.setVisible(false);

			setupSearchView(toolbar.getMenu(), contentFragment.flag);

			setDrawerEnabled(true);

		}
		else if(fragment instanceof CommonRetailFragment) {

			// Retail screens refresh their view in a Runnable posted to this thread's loop, so the
			// refresh runs after the current toolbar work finishes.
			CommonRetailFragment fragmenmt = (CommonRetailFragment) fragment;

			new Handler().post((new ViewRefreshRunnable(this, fragmenmt)));
			findViewById(R.id.actionBarPadding).setVisibility(View.VISIBLE);
			showToolbar();
			setDrawerEnabled(true);
			try {
				// menuItem still holds the cart item found at the top of this method, so this
				// shows the cart on every retail screen except the cart screen.
				if(!(GlobalState.getInstance().currentFragment instanceof CartFragment)) {
					menuItem.setVisible(true);
				}
				else {
					menuItem.setVisible(false);
				}
			}
			catch (Exception e) {
			}

			// Retail screens always show search.
			menuItem = menu.findItem(R.id.search);
			menuItem.setVisible(true);

		}

	}

	private void setupSearchView(Menu menu, int flag) {
		MenuItem searchItem;
		int index = flag;
		// Only flag 0 gets a visible search view with a listener bound to its menu item; any other
		// flag leaves the search view as it was.
		if(index == 0) {

			searchItem = menu.findItem(R.id.search);
			searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

			searchView.setVisibility(View.VISIBLE);
			searchView.setOnQueryTextListener(new SearchQueryListener(this, searchItem));

		}

	}

	/**
	 * Does nothing unless navigation JSON is stored and its is_drawer_enabled is 1; any JSON error
	 * stops the rest, so items, footer and drawer toggle are not rebuilt on that pass.
	 */
	public void buildNavigationDrawer(ArrayList<Main_Catagory> list) {

		String jsonStr = null;
		JSONObject navigationJson = null;
		JSONObject navigationDrawerProfile = null;
		JSONObject profilePic = null, coverPic = null;
		String profileImageUrl = null, coverImageUrl = null;

		jsonStr = GlobalState.getInstance().database.getNavigationJson();
		if(jsonStr != null) {
			try {
				navigationJson = new JSONObject(jsonStr);
				if(navigationJson.getInt("is_drawer_enabled") == 1) {
					findViewById(R.id.nav_list_layout).setBackgroundColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor()));

					ScreenComponent component = null;
					int layout = 0;
					component = new Component_23();
					LayoutInflater layoutInflater = null;
					// getJSONObject throws if the profile block is missing, which ends the rebuild
					// in the catch below.
					navigationDrawerProfile = navigationJson.getJSONObject("navigation_drawer_profile");
					// The header binds the profile's cover_pic and profile_pic; initializing it also
					// sets its layout.
					component.componentProperties = navigationDrawerProfile.toString();
					component.initializeComponent();
					// Read only after initializeComponent, which sets the layout from the profile
					// properties.
					layout = component.layoutId;
					if(navigationDrawerProfile != null) {
						profilePic = navigationDrawerProfile.getJSONObject("profile_pic");
						coverPic = navigationDrawerProfile.getJSONObject("cover_pic");
						profileImageUrl = profilePic.getString("image_url");
						coverImageUrl = coverPic.getString("image_url");
					}

					// the profile header is added whenever a cover image is set; an empty profile image shows the placeholder
					if(coverImageUrl != null && !coverImageUrl.equalsIgnoreCase("null") && !coverImageUrl.isEmpty()) {
						if(profileImageUrl != null && !profileImageUrl.equalsIgnoreCase("null")) {
							layoutInflater = getLayoutInflater();

							View view = layoutInflater.inflate(layout, null);

							view.setTag(component);
							// Each rebuild replaces the header added before rather than stacking one more.
							if(navigationView.getHeaderCount() > 0)
								navigationView.removeHeaderView(navigationView.getHeaderView(0));
							navigationView.addHeaderView(view);
						}
					}
					// Must be assigned before any createDrawerItem or createCategoryItem call,
					// since both clone the first entry of this array.
					catagoryJsonArry = navigationJson.getJSONArray("screens");
					drawerItems = new ArrayList<ScreenComponent>();

					int favCount;
					// Retail drawer order: Home, Product Wishlist, Cart when appType is 2,
					// categories, Login or Profile (plus My Orders when appType is 2), terms, then
					// Contact Us, Feedback and Report Misconduct when each is enabled.
					if(GlobalState.getInstance().currentFragment instanceof CommonRetailFragment) {

						findViewById(R.id.nav_list_layout).setBackgroundColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor()));

						drawerItems.add(createDrawerItem("Home", getString(R.string.home_icon), "Home", 1, false, false, 0));

						WishlistDBHelper handler = WishlistDBHelper.getInstance(GlobalState.getInstance().activity);
						List<?> list1 = handler.getWishList();
						favCount = list1.size();

						// appType 3 marks the wishlist entry as a section.
						if(CatalogueGlobalSinglton.getInstance().appType == 3)
							drawerItems.add(createDrawerItem("Product Wishlist", getString(R.string.favourite_icon), WishList_Screen.class.getSimpleName(),
									1, true, false, favCount));
						else
							drawerItems.add(createDrawerItem("Product Wishlist", getString(R.string.favourite_icon), WishList_Screen.class.getSimpleName(),
									1, false, false, favCount));

						if(CatalogueGlobalSinglton.getInstance().appType == 2)
							drawerItems.add(createDrawerItem("Cart", getString(R.string.cart_nav_icon), CartFragment.class.getSimpleName(), 1, true, false, 0));

						// An empty or null argument falls back to the cached category list from
						// Utility, so rebuilding with null still lists categories when they are
						// known.
						if((list == null || list.size() == 0) && Utility.getCategories() != null && Utility.getCategories().size() > 0)
							list = Utility.getCategories();

						if(list != null) {
							if(list.size() > 0) {

								// The category list is cached as JSON in the database each time
								// the drawer is built with categories.
								String categoryListJson = new Gson().toJson(list);
								GlobalState.getInstance().database.setCategoriesJson(categoryListJson);

								// Only the last category is flagged as a section: with three
								// categories, j = 2 gets true and j = 0 and 1 get false.
								for (int j = 0; j < list.size(); j++) {
									if(j == list.size() - 1) {
										drawerItems.add(createCategoryItem(list.get(j).getItemheading(), list.get(j).getIcomoon(), Screen_2.class.getSimpleName(),
												2, true, list.get(j).getItemid(), (list.get(j).getIs_child_category())));
									}
									else {
										drawerItems.add(createCategoryItem(list.get(j).getItemheading(), list.get(j).getIcomoon(), Screen_2.class.getSimpleName(),
												2, false, list.get(j).getItemid(), (list.get(j).getIs_child_category())));
									}

								}

							}
						}

						// Login shows only when the login type is 0 and no email is saved in
						// preferences; otherwise Profile is listed instead.
						if(GlobalState.getInstance().database.getLoginType() == 0 && Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", "").equalsIgnoreCase(""))
							drawerItems.add(createDrawerItem("Login", getString(R.string.login_icon), Login_Fragment.class.getSimpleName(), 1, false, true, 0));
						else {
							drawerItems.add(createDrawerItem("Profile", getString(R.string.profile_icon), ProfileFragment.class.getSimpleName(), 1, false, false, 0));
							if(CatalogueGlobalSinglton.getInstance().appType == 2)
								drawerItems.add(createDrawerItem("My Orders", getString(R.string.bag_icon), OrderFragment.class.getSimpleName(), 1, false, false, 0));

						}

						// The shop's terms and privacy policy (the launch's tnc page), which only a
						// drawer entry opens.
						drawerItems.add(createDrawerItem(getString(R.string.term_and_condition), getString(R.string.help_icon), TermsAndPrivacyParent.class.getSimpleName(), 1, false, false, 0));

						if(GlobalState.getInstance().database.getContactUsEnabled() > 0) {
							drawerItems.add(createDrawerItem("Contact Us", getString(R.string.contact_us_icon), Screen_19.class.getSimpleName(), 1, false, true, 0));
						}

						if(GlobalState.getInstance().database.getFeedbackEnabled() > 0)
							drawerItems.add(createDrawerItem("Feedback", getString(R.string.help_icon), Screen_16.class.getSimpleName(), 1, false, true, 0));

						if(GlobalState.getInstance().database.getMisconductEnabled() > 0)
							drawerItems.add(createDrawerItem("Report Misconduct", getString(R.string.help_icon), Screen_14.class.getSimpleName(), 1,
									false, true, 0));

						Log.e("##CurrentFragment", "Retail");

					}
					else if(GlobalState.getInstance().currentFragment instanceof BaseScreenFragment) {
						// Content drawer: one item per configured screen, in array order, plus an
						// optional Favourites item.
						Log.e("##CurrentFragment", "Content");

						boolean isWriteAPost = false;
						boolean isFavoritesAdded = false;
						// postKey is how far from the end the feedback and misconduct entries are
						// looked for; a final "Retail App" entry moves the window one place
						// earlier.
						int postKey = 2;
						if(catagoryJsonArry.getJSONObject(catagoryJsonArry.length() - 1).optJSONObject("title").getString("text").equalsIgnoreCase("Retail App"))
							postKey = 3;
						for (int i = 0; i < catagoryJsonArry.length(); i++) {
							JSONObject catagoryJson = catagoryJsonArry.getJSONObject(i);
							ScreenComponent component1 = new ScreenComponent();
							component1.componentProperties = catagoryJson.toString();
							component1.initializeComponent();

							if(!isWriteAPost) {
								// With 10 screens and postKey 2, the flag is set when index 9 is
								// "report misconduct" or index 8 is "feedback"; with postKey 3
								// those indices become 8 and 7.
								if(i >= (catagoryJsonArry.length() - postKey)) {
									if(i == (catagoryJsonArry.length() - (postKey - 1)) && catagoryJson.getJSONObject("title").getString("text").toLowerCase().equalsIgnoreCase("report misconduct"))
										isWriteAPost = true;
									else if(i == (catagoryJsonArry.length() - (postKey)) && catagoryJson.getJSONObject("title").getString("text").toLowerCase().equalsIgnoreCase("feedback"))
										isWriteAPost = true;
								}

							}

							// a "Favourites" entry goes in front of the feedback / report misconduct items when liked components exist
							if(isWriteAPost && !isFavoritesAdded) {

								// The database is opened for each check and closed in finally; if
								// no liked components exist, every following screen repeats the
								// check because Favourites has still not been added.
								ContentStore db = new ContentStore(this);
								try {
									db.open();

									if(db.hasLikedComponents()) {

										ScreenComponent favComponent = new ScreenComponent();

										favComponent.componentProperties = catagoryJson.toString();
										favComponent.initializeComponent();

										// Favourites copies the current screen entry for its
										// styling, then overrides the title, icon text and link
										// fields (linkto_screenid -1, linkto_type 13).
										favComponent.componentJsonObject.getJSONObject("title").put("text", "Favourites");
										favComponent.componentJsonObject.getJSONObject("drawer_icon").put("text", "e019");
										favComponent.componentJsonObject.put("linkto_screenid", -1);
										favComponent.componentJsonObject.put("linkto_type", 13);
										drawerItems.add(favComponent);
										isFavoritesAdded = true;

									}
								}
								catch (SQLException e) {

									e.printStackTrace();
								}
								finally {
									db.close();
								}
							}

							// The matching screen is added after Favourites, which puts Favourites
							// just before it.
							drawerItems.add(component1);

						}

					}

					// The list view reads its items from the tag in getMyJson; when the current
					// fragment is neither retail nor content, drawerItems stays empty and the list
					// is left as it was.
					if(catagoryJsonArry.length() != 0) {
						if(drawerItems.size() > 0) {
							FWListView listView = (FWListView) findViewById(R.id.nav_list_menu_items);
							listView.setTag(drawerItems);
							listView.getMyJson();
						}
					}

					// The footer is hidden but still gets a link movement method, so any links
					// work if it is shown later.
					TextView footerView = (TextView) findViewById(R.id.footer).findViewById(R.id.footerView);
					footerView.setVisibility(View.GONE);
					footerView.setMovementMethod(LinkMovementMethod.getInstance());

					// A new toggle per rebuild replaces the previous drawer listener; syncState
					// matches the hamburger icon to the drawer's current open state.
					drawerToggle = new NavigationDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
					drawerLayout.setDrawerListener(drawerToggle);
					drawerToggle.syncState();

				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Menu key presses skip super's handling and report not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU)
			return false;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
		// getActionBar can return null when the toolbar is used; the NullPointerException is
		// caught, and the title is still kept in the field.
		try {
			getActionBar().setTitle(this.title);
		}
		catch (NullPointerException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Only a non-null choice updates the shared path; ImageCropRunnable then runs on the UI thread
	 * through refreshViews.
	 */
	@Override
	public void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage file) {
		if(file != null) {

			capturedImagePath = file.getFilePathOriginal().toString();
			refreshViews();
		}

	}

	/**
	 * runOnUiThread makes the toast show on the UI thread whichever thread reports the error.
	 */
	@Override
	public void onError(String error) {
		runOnUiThread(new ToastRunnable(this, error));

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("chooser_type", chooserType);
		outState.putString("media_path", mediaPath);
		// The online flag is stored under "isDirtyFlagsUpdated"; onRestoreInstanceState reads the
		// same key, so the two must stay in step.
		outState.putBoolean("isDirtyFlagsUpdated", GlobalState.getInstance().isOnline);
		outState.putInt("circularScreenKey", circularScreenKey);
		outState.putInt("circularComponentKey", circularComponentKey);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if(savedInstanceState != null) {
			if(savedInstanceState.containsKey("chooser_type")) {
				chooserType = savedInstanceState.getInt("chooser_type");
			}
			if(savedInstanceState.containsKey("media_path")) {
				mediaPath = savedInstanceState.getString("media_path");
			}
			if(savedInstanceState.containsKey("isDirtyFlagsUpdated")) {
				GlobalState.getInstance().isOnline = savedInstanceState.getBoolean("isDirtyFlagsUpdated");
			}
			// Both keys are required, so a bundle holding just one of them leaves the current pair
			// untouched.
			if(savedInstanceState.containsKey("circularScreenKey") && savedInstanceState.containsKey("circularComponentKey")) {
				circularScreenKey = (int) savedInstanceState.getInt("circularScreenKey");
				circularComponentKey = (int) savedInstanceState.getInt("circularComponentKey");
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * The branches below are not exclusive, so one result can reach the file upload, the login
	 * fragment, the image chooser and the thumbnail path in turn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_21) {
			String filePath = "";
			if(data != null) {
				// Code 12 carries a ready file path in the "file_path" extra; any other code
				// resolves the returned Uri to a path. A null intent leaves the path empty, so no
				// upload starts.
				switch(requestCode) {
					case 12:
						filePath = data.getExtras().getString("file_path");
						break;
					default:
						// Get the Uri of the selected file
						Uri uri = data.getData();
						filePath = AppUtil.getPathFromUri(MotherActivity.this, uri, requestCode);

						break;
				}
			}

			if(!filePath.isEmpty()) {
				((Screen_21) GlobalState.getInstance().screenNavigator.currentScreen).uploadFile(filePath, requestCode);
			}
		}
		if(GlobalState.getInstance().currentFragment != null && GlobalState.getInstance().currentFragment instanceof Login_Fragment) {
			Login_Fragment.getInstance().onActivityResult(requestCode, resultCode, data);
		}

		if(resultCode == RESULT_OK) {
			// Codes 291 and 294 go to the image chooser only on RESULT_OK; a chooser lost with
			// process death is rebuilt from the restored chooserType and mediaPath first.
			if(requestCode == 291 || requestCode == 294) {
				if(GlobalState.getInstance().imageChooserManager == null)
					initFileChooser();

				GlobalState.getInstance().imageChooserManager.submit(requestCode, data);
			}
		}

		// A null intent throws when its extras are read and is caught, so the camera result is
		// then ignored.
		if(requestCode == imageRequestCode) {

			Bundle extras = null;
			try {
				extras = data.getExtras();
				if(extras != null) {
					// The camera returns a small bitmap in the "data" extra, which is written over
					// capturedImagePath as a JPEG.
					thumbnail = extras.getParcelable("data");
					AppUtil.toCircleBitmap(thumbnail);

					// File first, then the database row and navigation JSON, then the current
					// screen's view, so each step reads what the one before it wrote.
					saveBitmap(thumbnail, capturedImagePath);
					saveImageToDb(capturedImagePath);

					if(GlobalState.getInstance().screenNavigator.currentScreen != null)
						GlobalState.getInstance().screenNavigator.currentScreen.updateView();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initFileChooser() {
		GlobalState.getInstance().imageChooserManager = new com.kbeanie.imagechooser.api.ImageChooserManager(MotherActivity.this, chooserType, "myfolder", true);
		GlobalState.getInstance().imageChooserManager.setImageChooserListener(this);
		// reinitialize hands the chooser the path saved before recreation so it can finish a
		// capture started by the previous instance.
		GlobalState.getInstance().imageChooserManager.reinitialize(mediaPath);
	}

	/**
	 * Works out the top fragment after each back-stack change and brings shared state, drawer and
	 * toolbar back in line with it.
	 */
	@Override
	public void onBackStackChanged() {
		if(getFragmentManager().getBackStackEntryCount() > 0) {
			// Entry names double as fragment tags in showFragment, navigateTo and
			// addFragmentToBackStack, which is what makes this findFragmentByTag lookup work.
			android.app.FragmentManager.BackStackEntry entry = getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1);
			String tag = entry.getName();
			Fragment fragment = getFragmentManager().findFragmentByTag(tag);
			GlobalState.getInstance().activity.currentFragment = fragment;
			GlobalState.getInstance().currentFragment = fragment;
			if(android.os.Build.VERSION.SDK_INT >= 11) {
				ActivityMenuHelper.invalidateMenu(GlobalState.getInstance().activity);
			}
			if(fragment instanceof BaseScreenFragment) {
				// isCatalogue is a one-shot flag: the first return to a content screen after it is
				// set clears it and rebuilds the drawer for content screens.
				if(Utility.getAppPreferences(GlobalState.getInstance().activity).getBoolean("isCatalogue", false)) {
					Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("isCatalogue", false).apply();
					GlobalState.getInstance().currentFragment = fragment;
					GlobalState.getInstance().activity.buildNavigationDrawer(null);
				}
				BaseScreenFragment blankFragment = (BaseScreenFragment) fragment;
				if(blankFragment != null) {
					GlobalState.getInstance().screenNavigator.currentScreen = blankFragment;

					if(blankFragment instanceof PopupScreenFragment) {
						// A fresh screen is built for the id just to read its dirty flag; 2 means
						// the shown screen's components are cleared and its view updated so it
						// reloads.
						BaseScreenFragment component = GlobalState.getInstance().screenNavigator.createScreen(((PopupScreenFragment) blankFragment).screenId);
						if(component.dirtyFlag == 2) {
							if(blankFragment.componentList != null) {

								blankFragment.componentList.clear();
								blankFragment.updateView();
							}
						}
					}
					updateToolbar(blankFragment);

				}
			}
			else if(fragment instanceof CommonRetailFragment) {
				// Retail fragments get the entry's name and the entry to work out their title
				// before the toolbar is styled.
				CommonRetailFragment fragment2 = (CommonRetailFragment) fragment;
				fragment2.updateScreenTitle(tag, entry);
				updateToolbar(fragment2);
			}
			else if(fragment instanceof CommonMergeFragment) {
				updateToolbar((CommonMergeFragment) fragment);
			}

		}
		else {
			// With an empty stack, the fragment sitting in the content frame, which is the last
			// replaced root screen, becomes current; unlike the branch above, the dirty check here
			// covers any content screen, not just popups.
			Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame);
			if(fragment != null) {
				GlobalState.getInstance().currentFragment = fragment;
				GlobalState.getInstance().activity.currentFragment = fragment;
				if(fragment instanceof BaseScreenFragment) {
					if(Utility.getAppPreferences(GlobalState.getInstance().activity).getBoolean("isCatalogue", false)) {
						Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("isCatalogue", false).apply();
						GlobalState.getInstance().currentFragment = fragment;
						GlobalState.getInstance().activity.buildNavigationDrawer(null);
					}
					BaseScreenFragment blankFragment = (BaseScreenFragment) fragment;

					if(blankFragment != null) {
						GlobalState.getInstance().screenNavigator.currentScreen = blankFragment;
						updateToolbar(blankFragment);
						BaseScreenFragment component = GlobalState.getInstance().screenNavigator.createScreen(blankFragment.screenId);
						if(component.dirtyFlag == 2) {
							if(blankFragment.componentList != null) {

								blankFragment.componentList.clear();
								blankFragment.updateView();
							}
						}
					}
				}
				else if(fragment instanceof CommonMergeFragment) {
					CommonMergeFragment fragmnet = (CommonMergeFragment) fragment;
					GlobalState.getInstance().activity.updateToolbar(fragmnet);
				}
				else if(fragment instanceof CommonRetailFragment) {
					CommonRetailFragment cmnFragment = (CommonRetailFragment) fragment;
					GlobalState.getInstance().activity.updateToolbar(cmnFragment);
				}
			}
		}

	}

	/**
	 * Posts the crop step to the UI thread; an exception while posting is only printed.
	 */
	public void refreshViews() {
		try {
			runOnUiThread(new ImageCropRunnable(this));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * uniqueFileName must be non-null, since the File is built before the try; any failure while
	 * writing is only printed.
	 */
	private void saveBitmap(Bitmap b, String uniqueFileName) {
		File dir = new File(uniqueFileName);
		// An existing file at the path is removed first, then rewritten as a JPEG at quality 90.
		if(dir.exists()) {
			dir.delete();
		}
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(dir);
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
		if(NetworkReceiver != null)
			unregisterReceiver(NetworkReceiver);
		
		if(GlobalState.getInstance().screenController != null)
			;
		// Clears the shared busy flag on each pause.
		GlobalState.getInstance().isBusy = false;
		super.onPause();
	}

	/**
	 * A live player session is torn down before the listeners go; its media controller must be
	 * present whenever the session is.
	 */
	@Override

	protected void onDestroy() {
		super.onDestroy();
		if(GlobalState.getInstance().playerSession != null) {
			GlobalState.getInstance().mediaController.cancelNotification();
			GlobalState.getInstance().mediaController.hide();
			GlobalState.getInstance().mediaController = null;
			GlobalState.getInstance().playerSession.release();
			GlobalState.getInstance().playerSession = null;
		}
		Utility.getAppPreferences(GlobalState.getInstance().activity).unregisterOnSharedPreferenceChangeListener(this);
		// Telephony is stopped first, so an exception from unregisterReceiver, which throws when
		// the receiver is not registered as after onPause, cannot skip it.
		try {
			if(telephonyManager != null)
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			unregisterReceiver(this.NetworkReceiver);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Synchronized so two saves of the profile image cannot update the same component row at once.
	 */
	public synchronized void saveImageToDb(final String imagePath) {
		ContentStore db = null;
		Cursor cr = null;
		try {
			db = new ContentStore(GlobalState.getInstance().activity);
			db.open();
			cr = db.getComponent(circularScreenKey, circularComponentKey);
			// Nothing changes for a null path or when no row matches the two circular keys.
			if(imagePath != null && cr.moveToFirst()) {
				JSONObject componentJson = new JSONObject(cr.getString(cr.getColumnIndex("json_data")));
				if(componentJson != null) {
					JSONObject profilePic = componentJson.getJSONObject("profile_pic");
					if(profilePic != null && profilePic.getString("image_url") != null) {
						Uri uri;
						uri = Uri.fromFile(new File(imagePath));

						// The component's profile image becomes a file Uri for the saved image.
						profilePic.put("image_url", uri);

						// The same Uri goes into the stored navigation JSON, which also rebuilds
						// the drawer header.
						saveProfileImageUri(uri);

						try {
							ContentValues content = new ContentValues();
							content.put("json_data", String.valueOf(componentJson));
							db.updateComponent(GlobalState.getInstance().activity.circularScreenKey, GlobalState.getInstance().activity.circularComponentKey, content);
							db.close();

							if(profileImageView != null) {
								profileImageView.getMyJson();
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}
		}
		catch (Exception e) {

			e.printStackTrace();
		} finally {
			if(cr != null)
				cr.close();
			// Closing in its own try means a close that fails, including when the store was never
			// created, cannot escape the finally.
			try {
				db.close();
			}
			catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the drawer header's profile image in step with the component row; a missing profile
	 * block only prints an error.
	 */
	private void saveProfileImageUri(Uri uri) {
		String jsonStr = GlobalState.getInstance().database.getNavigationJson();
		if(jsonStr != null) {
			try {
				JSONObject navigationJson = new JSONObject(jsonStr);
				JSONObject navigationDrawerProfile = navigationJson.getJSONObject("navigation_drawer_profile");
				JSONObject profilePic = navigationDrawerProfile.getJSONObject("profile_pic");

				profilePic.put("image_url", uri);
				jsonStr = navigationJson.toString();

				GlobalState.getInstance().database.setNavigationJson(jsonStr);
				// The rebuild re-reads the navigation JSON just saved, so the header shows the new
				// image.
				GlobalState.getInstance().activity.buildNavigationDrawer(null);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void loadAds() {
		try {
			// The listener is attached before the request so that its load callbacks reach
			// AdLoadListener.
			interstitialAd.setAdListener(new AdLoadListener(this));
			// The emulator and each listed device id are marked as test devices, which get test
			// ads.
			AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)

					.addTestDevice("9629B1D4310B115A3CE92D6A7CD4DC57").addTestDevice("0524EBF997367328C50C58477EC082BB")

					.addTestDevice("74A243C8425A9B0D137C45783F4699AE").addTestDevice("3B5D9855BA8481CA396A9E791A3C631C")

					.addTestDevice("8816836575E0F54D6A5F7190C8D4090E").addTestDevice("05867C0DE029576C7E98EA6259897E3A")

					.addTestDevice("A95A064C0921FBD7EBE1C190F83E9AD2").addTestDevice("0F31A10DA896F8C535CB0602564BB7E3")

					.addTestDevice("EE2779BF7CFB6C44E58FC322C7307CA6").addTestDevice("D003831513CF7B08B11BBD004AAB7131")

					.addTestDevice("366975D5D162EE1F320E91DF1A9790CA").addTestDevice("52D4A947AAA250E86F9186B8BA210A29")

					.addTestDevice("402E393CB5B7406DE67656A6C35FAA22").addTestDevice("79DDEF860B97B9E1CCB5B2D96B5E9966")

					.addTestDevice("CD61A9DE5377BB8A15814EB3F222A78").build();
			interstitialAd.loadAd(adRequest);
		}
		catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Returns lowercase hex without zero padding: each byte becomes Integer.toHexString(0xFF & b),
	 * so 0x0A gives "a" rather than "0a" and the result can be under 32 characters; it returns ""
	 * when MD5 is unavailable.
	 */
	public String md5(String s) {
		String digest = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform's default charset.
			md.update(s.getBytes());
			byte[] messageDigest = md.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			digest = hexString.toString();

		}
		catch (NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		}
		return digest;
	}

	/**
	 * Must run before openScreen sends hits; until then openScreen's catch swallows the failures.
	 */
	public void initTracker() {

		try {

			// Hits are batched and sent every 1800 seconds.
			GlobalState.getInstance().analytics.setLocalDispatchPeriod(1800);
			String tracker_id = "";
			tracker_id = GlobalState.getInstance().database.getAnalyticsId();
			// An empty stored id falls back to this literal; a null id throws and is caught,
			// leaving the tracker unset.
			if(tracker_id.isEmpty())
				tracker_id = "UA-XXXXXXXX-X";
			GlobalState.getInstance().tracker = GlobalState.getInstance().analytics.newTracker(tracker_id);
			GlobalState.getInstance().tracker.enableAutoActivityTracking(true);
			GlobalState.getInstance().tracker.enableExceptionReporting(true);

		}
		catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// An empty result array, as when the request is cancelled, is ignored.
		if(grantResults.length == 0)
			return;
		// Codes: 2 is a call action, 3 a file pick on Screen_21 or otherwise a share, 1 audio
		// playback, 6 video playback, and 5 takes no action.
		switch(requestCode) {
			case 2: {

				if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					GlobalState.getInstance().shareActionHandler.onActionResult(true, 2);

				}
				else {

					Toast.makeText(getApplicationContext(), "Cannot call as permission is denied", Toast.LENGTH_SHORT).show();

				}
				break;
			}
			case 3: {

				if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if(GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_21) {
						((Screen_21) GlobalState.getInstance().screenNavigator.currentScreen).fileBrowser(3);
					}
					else
						GlobalState.getInstance().shareActionHandler.onActionResult(true, 3);
				}
				else {

					if(GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_21) {
						Toast.makeText(getApplicationContext(), "Cannot open files as permission is denied", Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(getApplicationContext(), "Cannot share as permission is denied", Toast.LENGTH_SHORT).show();
						GlobalState.getInstance().shareActionHandler.onActionResult(false, 3);
					}
				}
				break;
			}
			case 1: {

				if(grantResults[0] != PackageManager.PERMISSION_GRANTED) {

					Toast.makeText(getApplicationContext(), "Cannot play audio as permission is denied", Toast.LENGTH_SHORT).show();

				}
				break;
			}

			case 6: {

				if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					int videoPosition = 0;
					// Replays the click of the first video marked 1 and resets the earlier ones to
					// 0: with flags [0, 1, 1], the first stays 0, the second plays, and the loop
					// stops before the third.
					while (videoPosition < GlobalState.getInstance().videos.size()) {
						Video video = GlobalState.getInstance().videos.get(videoPosition);
						if(video.currentClicked == 1) {
							video.fwImageView.handleVideoClick(video);
							break;
						}
						else
							video.currentClicked = 0;
						videoPosition++;
					}

				}
				break;
			}

			case 5: {

				if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				}
				break;
			}

			default:
				break;
		}
	}

	public void showToolbar() {
		toolbar.setVisibility(View.VISIBLE);

	}

	/**
	 * Locks or unlocks the drawer and swaps the hamburger indicator in or out; syncState redraws
	 * the indicator at once.
	 */
	public void setDrawerEnabled(boolean enabled) {
		if(enabled) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawerToggle.setDrawerIndicatorEnabled(true);
			drawerToggle.syncState();
		}
		else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

			drawerToggle.setDrawerIndicatorEnabled(false);

			drawerToggle.syncState();
		}
	}

	/**
	 * A detail screen shows the back icon in place of the drawer's.
	 */
	public void setDetailMode(boolean detailMode) {
		setDrawerEnabled(!detailMode);
	}

	public void addFragmentToBackStack(Fragment fragment) {
		if(fragment != null) {
			GlobalState.getInstance().currentFragment = fragment;
			// The class's simple name is both tag and back-stack name, so onBackStackChanged can
			// find it; the fragment must carry arguments, since category_id is read from them as
			// the breadcrumb.
			getFragmentManager().beginTransaction().add(R.id.content_frame, fragment, fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName())
					.setBreadCrumbTitle(fragment.getArguments().getString("category_id")).commitAllowingStateLoss();
		}

	}

	/**
	 * Offline, only Screen_1_updated may open; any other target shows the no-internet toast.
	 */
	public void navigateTo(Fragment newFragment) {
		try {
			if(newFragment != null) {
				GlobalState.getInstance().currentFragment = newFragment;
				if(Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity) || newFragment instanceof Screen_1_updated) {
					String tag = "" + newFragment.getClass().getSimpleName();

					Boolean backStackFound = false;
					try {
						// A failed pop is printed and treated as not found.
						backStackFound = fragmentManager.popBackStackImmediate(tag, 0);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					// A new instance is added only when no entry was popped to and no fragment
					// with that tag exists; Screen_2 and Screen_3 also carry their category_id as
					// the breadcrumb, with "" when absent.
					if(!backStackFound && fragmentManager.findFragmentByTag(newFragment.getClass().getSimpleName()) == null) {
						currentFragment = newFragment;

						String category = newFragment instanceof Screen_2 ? (newFragment.getArguments().getString("category_id") == null ? "" : newFragment.getArguments()
								.getString("category_id")) : (newFragment instanceof Screen_3 ? (newFragment.getArguments().getString("category_id") == null ? "" : newFragment
								.getArguments().getString("category_id")) : "");

						if(newFragment instanceof Screen_2)
							fragmentManager.beginTransaction().add(R.id.content_frame, newFragment, newFragment.getClass().getSimpleName())
									.addToBackStack(newFragment.getClass().getSimpleName()).setBreadCrumbTitle(category).commitAllowingStateLoss();
						else if(newFragment instanceof Screen_3)
							fragmentManager.beginTransaction().add(R.id.content_frame, newFragment, newFragment.getClass().getSimpleName())
									.addToBackStack(newFragment.getClass().getSimpleName()).setBreadCrumbTitle(category).commitAllowingStateLoss();
						else
							fragmentManager.beginTransaction().add(R.id.content_frame, newFragment, newFragment.getClass().getSimpleName())
									.addToBackStack(newFragment.getClass().getSimpleName()).commitAllowingStateLoss();
					}
					else if(newFragment instanceof Screen_2 || newFragment instanceof Screen_3 || newFragment instanceof ProductInfo_Screen) {
						// For an existing category or product screen, the current fragment's
						// category is compared with the new one: current "5" and target "5" only
						// retitle the toolbar, while "8" rewrites and re-attaches the existing
						// instance.
						if(currentFragment != null) {
							Bundle oldBundle = currentFragment.getArguments();
							Bundle newBundle = newFragment.getArguments();

							if(oldBundle != null && newBundle != null) {
								String newCategory = null, oldCategory = null;
								if(newBundle != null) {
									newCategory = newBundle.getString("category_id");
								}
								if(oldBundle != null) {
									oldCategory = oldBundle.getString("category_id");
								}
								if (newCategory != null && oldCategory!=null) {
									// The same category takes its title from preferences, which
									// are keyed by category id.
									if (newCategory.equalsIgnoreCase(oldCategory))
										GlobalState.getInstance().activity.setToolbarTitle(Utility.getAppPreferences(GlobalState.getInstance().activity)
												.getString(newCategory, ""), R.drawable.menu);
									else {
										// re-attach the existing fragment with the new category
										Fragment old = fragmentManager.findFragmentByTag(newFragment.getClass().getSimpleName());
										// Detach and attach in one transaction recreate the
										// fragment's view, so it rebuilds with the new
										// category_id.
										FragmentTransaction transaction = fragmentManager.beginTransaction();
										transaction.detach(old);
										old.getArguments().putString("category_id", newCategory);
										transaction.attach(old).setBreadCrumbTitle(newCategory);
										transaction.commitAllowingStateLoss();
										GlobalState.getInstance().activity.setToolbarTitle("", R.drawable.menu);
									}
								}
							}
						}
					}
					else {
						Log.e( MainActivity.class.getSimpleName(), "Current fragment is null");
					}
				}
				else {
					Toast.makeText(GlobalState.getInstance().activity, getResources().getString(R.string.no_internet_alert), Toast.LENGTH_LONG).show();
				}

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies each top-level pair; getString turns non-string values into text, and an empty object
	 * gives an empty map.
	 */
	public HashMap<String, String> getIcons_Names(JSONObject jsonObject) throws JSONException {
		HashMap<String, String> map = new HashMap<String, String>();
		Iterator<String> iter = jsonObject.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			String value = jsonObject.getString(key);
			map.put(key, value);
		}
		return map;
	}

	/**
	 * Clones the first screen entry so the item inherits its styling, then overrides its text,
	 * icon and catalogue fields; an empty screens array is caught and returns an uninitialized
	 * component.
	 */
	public ScreenComponent createDrawerItem(String drawerText, String drawerIcon, String catagoryId, int iconType, boolean isSection, boolean isMerge, int favCount) {
		ScreenComponent component = new ScreenComponent();
		try {
			JSONObject jsonObject = null;
			// The keys below are written exactly as spelled here, so anything that reads them must
			// use the same strings.
			jsonObject = catagoryJsonArry.getJSONObject(0);
			component.componentProperties = jsonObject.toString();
			component.initializeComponent();
			component.componentJsonObject.getJSONObject("title").put("text", drawerText);
			component.componentJsonObject.getJSONObject("drawer_icon").put("text", drawerIcon);
			component.componentJsonObject.put("catlaogue_tag", catagoryId);
			component.componentJsonObject.put("isCatalaogue", true);
			component.componentJsonObject.put("icomoon_type", iconType);
			component.componentJsonObject.put("is_section", isSection);
			component.componentJsonObject.put("isMerge", isMerge);
			component.componentJsonObject.put("fav_count", favCount);

			JSONObject titleJSon;

			titleJSon = (JSONObject) jsonObject.get("title");

			// The template title's font color is copied to the top level, or "" if the title has
			// none.
			component.componentJsonObject.put("font_color", titleJSon.optString("font_color"));
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}

		return component;
	}

	/**
	 * Built like createDrawerItem, but also carries the category's screen id and child-category
	 * value, and is never a merge item and never counts favourites.
	 */
	public ScreenComponent createCategoryItem(String drawerText, String drawerIcon, String catagoryId, int iconType, boolean isSection, String screenId, String isChild_Category) {
		ScreenComponent component = new ScreenComponent();
		try {
			JSONObject jsonObject = null;
			jsonObject = catagoryJsonArry.getJSONObject(0);
			component.componentProperties = jsonObject.toString();
			component.initializeComponent();
			component.componentJsonObject.getJSONObject("title").put("text", drawerText);
			component.componentJsonObject.getJSONObject("drawer_icon").put("text", drawerIcon);
			component.componentJsonObject.put("catlaogue_tag", catagoryId);
			component.componentJsonObject.put("isCatalaogue", true);
			component.componentJsonObject.put("icomoon_type", iconType);
			component.componentJsonObject.put("IS_CHILD_CATEGORY", isChild_Category);
			component.componentJsonObject.put("screen_id", screenId);
			component.componentJsonObject.put("is_section", isSection);
			component.componentJsonObject.put("isMerge", false);
			component.componentJsonObject.put("fav_count", 0);

		}
		catch (Exception e1) {
			e1.printStackTrace();
		}

		return component;
	}

	public void loadUserEmail() {

		Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", null);
	}

	/**
	 * Only CART_COUNT changes react; the toolbar re-reads the count. The key may be null (a value
	 * stored under no name, such as a tag list's title).
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		// equalsIgnoreCase on the literal returns false for a null key, so a null key is ignored
		// without a check.
		if("CART_COUNT".equalsIgnoreCase(key)) {
			invalidateOptionsMenu();
			updateToolbar(GlobalState.getInstance().currentFragment);

			Log.e("####prefrence changed", "" + sharedPreferences.getInt("CART_COUNT", 0));
		}
	}

	private void updateCartBadge(MenuItem menuItem, int cartCount) {
		// DO_ANIMATION is one-shot: with count 3 and the flag set, the badge animates, shows "3"
		// and clears the flag, so the next refresh shows "3" without animation.
		boolean doanimation = Utility.getAppPreferences(GlobalState.getInstance().activity).getBoolean("DO_ANIMATION", false);

		FrameLayout actionView = (FrameLayout) MenuItemCompat.getActionView(menuItem);
		actionView.setOnClickListener(new CartClickListener(this));
		TextView textView = (TextView) actionView.findViewById(R.id.count);
		textView.setTextColor(Utility.getThemeColor());

		if(cartCount > 0 && doanimation) {
			Animation scaleUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
			Animation scaleOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);

			textView.startAnimation(scaleUp);
			textView.setText("" + cartCount);
			textView.startAnimation(scaleOut);

			Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("DO_ANIMATION", false).apply();

		}
		else if(cartCount > 0 && !doanimation) {
			// A count of 0 or less hides the badge; a later call inflates a new view, so a count
			// that rises again is shown.
			textView.setText("" + cartCount);
		}
		else
			textView.setVisibility(View.GONE);
	}

}
