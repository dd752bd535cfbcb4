package com.dortevel.master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

import catalog.common.CatalogueGlobalSinglton;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.instappy.tcb.R;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.database.AppSettings;
import com.dortevel.master.decoration.BackgroundStyler;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.global.MotherActivity;
import com.dortevel.master.network.RequestManager;
import com.dortevel.master.util.ShareActionHandler;

/**
 * The launcher. It sets the app-wide state before MotherActivity.onCreate reads it, binds the main
 * layout and opens the splash. The server's base URL, the app id and the app name come from the
 * launch intent's extras "baseUrl", "appId" and "appName", which the app's own notifications pass,
 * and otherwise from the string resources.
 */
public class MainActivity extends MotherActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Fresco.initialize(this);
		GlobalState state = GlobalState.getInstance();
		state.context = this;
		state.baseUrl = extra("baseUrl", R.string.base_url);
		state.apiKey = extra("appId", R.string.app_id);
		state.appName = extra("appName", R.string.GRADLE_APP_NAME);
		state.deviceId = md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
		state.database = new AppSettings(this);
		state.requestManager = new RequestManager();
		state.shareActionHandler = new ShareActionHandler();
		state.backgroundStyler = new BackgroundStyler();
		state.analytics = GoogleAnalytics.getInstance(this);
		super.onCreate(savedInstanceState);
		CatalogueGlobalSinglton.getInstance().Activity = this;
		CatalogueGlobalSinglton.getInstance().mClient = state.googleClient;
		initTracker();

		setContentView(R.layout.activity_main);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.inflateMenu(R.menu.menu_main);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		navigationView = (NavigationView) findViewById(R.id.navigation_view);
		// buildNavigationDrawer replaces it once the drawer's data is stored.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		state.titleView = findViewById(R.id.title_view);
		state.titleView.setOnClickListener(new MainRefreshClickListener(this));
		state.headerLayout = findViewById(R.id.header_layout);
		state.contentFrame = findViewById(R.id.content_progress);

		state.screenNavigator.openSplash(false);
		openNotifiedScreen(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		openNotifiedScreen(intent);
	}

	private String extra(String name, int defaultId) {
		String value = getIntent().getStringExtra(name);
		return value != null ? value : getString(defaultId);
	}

	/**
	 * A notification's ACTION_TAG "1" opens the screen whose id is its ACTION_DATA, once the app's
	 * screens are stored.
	 */
	private void openNotifiedScreen(Intent intent) {
		if ("1".equals(intent.getStringExtra("ACTION_TAG")) && GlobalState.getInstance().database.hasCachedData()) {
			try {
				GlobalState.getInstance().screenNavigator.navigateToScreen(Integer.parseInt(intent.getStringExtra("ACTION_DATA")),
						NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), false, 0, 0, false, "", null, true);
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
}
