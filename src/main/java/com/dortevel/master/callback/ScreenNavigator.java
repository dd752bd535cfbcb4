/*
 * Builds screen and component objects by reflection and drives navigation between screens. A
 * numeric type from a database row or a JSON string is appended to a fixed package prefix to form
 * the class name, and a missing class becomes an unknown placeholder. Navigation starts at
 * openSplash, loadStartScreen, onComponentClick or navigateToScreen. navigateToScreen builds the
 * fragment, records its caller, checks connectivity, hands it to the activity's openScreen, and
 * then follows the calling component's skip-to target. The currentScreen field is shared state
 * read by navigation, refreshScreenProperties, updateDirtyScreen and retryLoading. Network loads
 * go through the global request manager and hide the global title view; offline attempts show it
 * again, and retryLoading acts only while it is visible.
 */
package com.dortevel.master.callback;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import catalog.common.CatalogueGlobalSinglton;
import catalog.ui.fragment.ProductInfo_Screen;
import catalog.ui.fragment.Screen_1_updated;
import catalog.ui.fragment.Screen_2;
import catalog.ui.fragment.Screen_3;
import catalog.utils.Utility;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.base.BaseScreenFragment;
import com.dortevel.master.base.ComponentColumn;
import com.dortevel.master.base.EmptyStateScreenFragment;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.base.ScreenColumn;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.bean.CatalogJsonBean;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.fragment.component.Component_Unknown;
import com.dortevel.master.fragment.screen.ScreenFragmentSplash;
import com.dortevel.master.fragment.screen.Screen_17;
import com.dortevel.master.fragment.screen.Screen_Unknown;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every database method here opens and closes its own ContentStore, so no connection is held
 * between calls.
 */
public class ScreenNavigator implements ScreenMarker{
	/**
	 * Holds the screen this navigator treats as on top. Only openSplash and loadStartScreen assign
	 * it here, and it is null until one of them runs. navigateToScreen reads it to set parent ids
	 * and the empty-state flag but does not update it.
	 */
	public BaseScreenFragment currentScreen;
	/**
	 * Reassigned with a new ContentStore by each method that queries the database, so the field
	 * always refers to the most recently opened instance.
	 */
	ContentStore dbHelper;
	
	/**
	 * When force is false and cached data exists, the splash is skipped: the drawer is built with
	 * null and the start screen is loaded directly. Otherwise the splash fragment becomes
	 * currentScreen and is opened with no direction and empty state allowed.
	 */
	public void openSplash(boolean force) {
		if(!force && GlobalState.getInstance().database.hasCachedData())
		{
			GlobalState.getInstance().activity.buildNavigationDrawer(null);
			loadStartScreen();
		}
		else
		{
			currentScreen = new ScreenFragmentSplash();
			GlobalState.getInstance().activity.openScreen(currentScreen,NavigationDirection.SCREEN_NAVIGATION_NONE.ordinal(),true); 
		}
	}
	public void loadStartScreen() {
		int startScreenId = GlobalState.getInstance().database.getStartScreenId();
		// A stored start id of 0 means none is set, so the first screen row in the database is
		// used instead.
		if(startScreenId == 0)
		{
			dbHelper = new ContentStore(GlobalState.getInstance().context);
			try {
			dbHelper.open();
			
			Cursor cursor = dbHelper.getFirstScreen();
			
			int firstScreenId;
			try {
				// The finally closes the cursor even when reading the id column throws.
				firstScreenId = cursor.getInt(ScreenColumn.COLUMN_SCREEN_ID.ordinal());
			} finally {
				cursor.close();
			}
			// Goes forward without popping the stack, with no calling screen or component, and
			// builds the screen from its database row.
			navigateToScreen(firstScreenId,NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), false, 0, 0, true,"",null,true);
			// The rating prompt is tried only on this first-screen path. Its errors are printed so
			// they cannot stop the navigation that has already happened.
			try{
				showRatingPrompt();
			}catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dbHelper.close();
		}
			dbHelper.close();
			
		}else{
			// The screen is built only when none but the splash exists yet, just to decide the
			// useDB flag below.
			if(currentScreen == null || currentScreen instanceof ScreenFragmentSplash)
				currentScreen = createScreen(startScreenId);
			// Whether the screen is built from the database depends on currentScreen being a
			// popup. If currentScreen already held a real screen, it is not rebuilt, so its type
			// decides useDB.
			navigateToScreen(startScreenId,NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), false, 0, 0, true,"",null, currentScreen instanceof PopupScreenFragment);
		}
		
	}
	
	/**
	 * Does nothing once the app is recorded as rated. The first time it runs, the stored prompt
	 * time is 0, so the current time is saved and the interval is counted from then.
	 */
	private void showRatingPrompt() {
		if(!GlobalState.getInstance().database.isAppRated())
		{
			int  days = GlobalState.getInstance().database.getRatingPromptDays();
			long prev = GlobalState.getInstance().database.getRatingPromptTime();
			
			if(prev == 0)
			{
				prev = System.currentTimeMillis();
				GlobalState.getInstance().database.setRatingPromptTime(prev);
			}
			long curr = System.currentTimeMillis();
			// The 2L widens the product to long before the milliseconds multiply, so large day
			// counts cannot overflow an int. For example, days = 3 gives 3 × 2 × 86,400,000 =
			// 518,400,000 ms, which is six days.
			if(curr - prev > days * 2L * 24 * 60 * 60 * 1000)
			{
				// The new time is saved before the dialog appears, so the next prompt waits a full
				// interval whichever button is pressed.
				GlobalState.getInstance().database.setRatingPromptTime(curr);
				GlobalState.getInstance().database.onRatingPromptShown();
				
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(GlobalState.getInstance().activity);
				builder.setTitle(GlobalState.getInstance().context.getResources().getString(R.string.title_for_rating_app));
				builder.setMessage(GlobalState.getInstance().context.getResources().getString(R.string.msg_for_rating_app));
				// The positive button goes to MarketRedirectListener with this navigator. A null
				// negative listener makes that button just dismiss the dialog.
				builder.setPositiveButton(GlobalState.getInstance().context.getResources().getString(R.string.Rate_button), new MarketRedirectListener(this));
				builder.setNegativeButton(GlobalState.getInstance().context.getResources().getString(R.string.rate_later), null);
				// The dialog cannot be closed with back or an outside touch; one of the two
				// buttons must be pressed.
				builder.setCancelable(false);
				android.support.v7.app.AlertDialog dialog = builder.create();
				dialog.show();
			}
			
		}
		
	}
	
	/**
	 * navDirection is a NavigationDirection ordinal. popAll clears the whole back stack first.
	 * calledByScreenId and calledByComponentId are stored on the new fragment and later used to
	 * look up a skip-to target. useDB chooses between building from the screen row and
	 * instantiating Screen_<id> directly.
	 */
	public void navigateToScreen(int screenId,int navDirection, boolean popAll, int calledByScreenId, int calledByComponentId, boolean calledByComponent,String componentTag,JSONObject jsonObject,Boolean useDB) {
		boolean stackPoped = false;
		if(currentScreen != null)
		{
			if(popAll)
			{
				// pop the stack.. 
				GlobalState.getInstance().activity.getFragmentManager().popBackStack( null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			else
			{
				// skip navigation if the screen is already on top of the stack
				if(GlobalState.getInstance().activity.getFragmentManager().getBackStackEntryCount() > 0)
				{
					// Back-stack entry names are compared case-insensitively with the screen id as
					// text. If the top entry matches, stackPoped blocks reopening the same screen,
					// but the skip-to lookup below still runs.
					if(GlobalState.getInstance().activity.getFragmentManager().getBackStackEntryAt(GlobalState.getInstance().activity.getFragmentManager().getBackStackEntryCount()-1).getName().equalsIgnoreCase(""+screenId))
					{
						stackPoped = true;
					}
				}
			}
			
			
			
			if(currentScreen instanceof PopupScreenFragment)
			{
				if(((PopupScreenFragment)currentScreen).isByPassScreen)
				{
				}
			}
		}
		
		BaseScreenFragment screenFragment = null;
		
		if(useDB)
			screenFragment = createScreen(screenId);
		else
		{
			try {
				// Without the database, the screen id is used as the screen type in the class
				// name; for example, 17 gives com.dortevel.master.fragment.screen.Screen_17. hasData
				// is forced to 1 so the offline check below does not block it. The type also names
				// its back-stack entry, so two such screens don't share one.
				screenFragment = (BaseScreenFragment) (Class.forName(screenClassName(screenId)).newInstance());
				screenFragment.hasData = 1;
				screenFragment.screenType = screenId;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Creation fails to null when reflection or the database throws. The error has already
		// been printed, and nothing is opened.
		if(screenFragment == null)
			return;
		screenFragment.calledByScreenId = calledByScreenId;
		screenFragment.calledByComponentId = calledByComponentId;
		screenFragment.calledByComponent = calledByComponent;
		
		// Screen_Unknown comes from createScreen when no row or no class matches. The screen is
		// never opened, and the skip-to lookup is skipped as well.
		if (screenFragment instanceof Screen_Unknown)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(GlobalState.getInstance().activity);
			builder.setTitle("").setMessage("This screen is not supported in current version. Please update your app.").setPositiveButton(android.R.string.ok, new DismissClickListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show(); 

		}else{
			if(!stackPoped)
			{
				
				// A popup opened over a popup with a nonzero parentId takes currentScreen's id as
				// its parent. Otherwise empty state is allowed when the current screen is the
				// splash, is null, or is not an EmptyStateScreenFragment.
				boolean allowEmptyState = false;
				if(currentScreen != null && currentScreen instanceof PopupScreenFragment && screenFragment instanceof PopupScreenFragment && screenFragment.parentId != 0)
				{
					screenFragment.parentId = currentScreen.screenId;
					allowEmptyState = true;
				}
				else if(currentScreen instanceof ScreenFragmentSplash || !(currentScreen instanceof EmptyStateScreenFragment))
				{
					allowEmptyState = true;
				}
				// Screens without local data cannot open offline, so an alert is shown instead.
				// Screens built without the database have hasData forced to 1, so this check never
				// blocks them.
				if(screenFragment.hasData != 1 && !AppUtil.isNetworkConnected(GlobalState.getInstance().context))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(GlobalState.getInstance().activity);
					builder.setTitle("Alert").setMessage(GlobalState.getInstance().activity.getResources().getString(R.string.internet_not_available)).setPositiveButton(android.R.string.ok, new IgnoreClickListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show(); 

				}else{
					if (screenFragment != null)
					{
						// This second pass runs only when parentId is nonzero. For example, with
						// an EmptyStateScreenFragment on top and a plain screen whose parentId is
						// 5, the screen opens with allowEmptyState false. A popup opened over an
						// empty-state screen or a popup takes the current screen id as its parent.
						if(screenFragment.parentId != 0)
						{
							if(currentScreen != null)
							{
								if((currentScreen instanceof EmptyStateScreenFragment && screenFragment instanceof PopupScreenFragment) ||
										(currentScreen instanceof PopupScreenFragment && screenFragment instanceof PopupScreenFragment))
								{
									screenFragment.parentId = currentScreen.screenId;
								}
								else if(!(currentScreen instanceof ScreenFragmentSplash) && currentScreen instanceof EmptyStateScreenFragment)
								{
									allowEmptyState = false;
								}
							}
						}
						
						GlobalState.getInstance().activity.openScreen(screenFragment,navDirection, allowEmptyState);
					}
				}
			}
			

			// Looks up the calling component by screen id and component id. If its skip-to column
			// is above 0, that screen is opened forward as well, for example screen 12 on top of
			// the linked screen. This runs even after the offline alert or a stackPoped match.
			ContentStore skipHelper = new ContentStore(GlobalState.getInstance().context);
			Cursor cursor = null;
			try
			{
				skipHelper.open();
				cursor = skipHelper.getComponent(calledByScreenId, calledByComponentId);
				if(cursor.moveToFirst() && cursor.getInt(ComponentColumn.COLUMN_SKIP_TO.ordinal()) > 0)
				{
					// The recursive call passes 0 and 0 as the caller, so its own lookup uses the
					// pair (0, 0).
					navigateToScreen(cursor.getInt(ComponentColumn.COLUMN_SKIP_TO.ordinal()), NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), false, 0, 0, true,"",null,true);
				}
			}catch(SQLException e)
			{
				e.printStackTrace();
			}finally
			{
				// The cursor and the helper are closed in separate try blocks, so a failing cursor
				// close still lets the helper close.
				try {
					if(cursor != null)
						cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					skipHelper.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		
	}
	
	
	


	/**
	 * A found row is passed to createScreenFromCursor. A missing row yields Screen_Unknown with
	 * the id recorded in screenProperties. If an exception is thrown before assignment, the result
	 * is null.
	 */
	public BaseScreenFragment createScreen(int screenId) {
		
		
		BaseScreenFragment baseScreen = null;
		dbHelper = new ContentStore(GlobalState.getInstance().context);
		try
		{
			dbHelper.open();

			Cursor cursor = dbHelper.getScreen(screenId);
			if(cursor.getCount() > 0)
			{
				baseScreen = createScreenFromCursor(cursor);
			}else{
				baseScreen = new Screen_Unknown();
				baseScreen.screenProperties = " screenId = "+ screenId + " not found";
				baseScreen.initializeScreen();
			}
			cursor.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			dbHelper.close();

		}

		return baseScreen;
	}
	
	/**
	 * Reads rows through getComponentsFrom with componentCount passed through. If none come back
	 * and componentCount is 0, screen data is requested instead, with isDirty passed as
	 * loadScreenData's third argument. For screen id -1 the activity is finished and MainActivity
	 * is started again.
	 */
	public List<ScreenComponent> loadComponents(int screenId, int componentCount, boolean isDirty)
	{
		List<ScreenComponent> componentList = new ArrayList<ScreenComponent>();
		ScreenComponent screenComponent;
		dbHelper = new ContentStore(GlobalState.getInstance().context);
		
		try
		{
			dbHelper.open();

			Cursor cursor = dbHelper.getComponentsFrom(screenId, componentCount);
		
			// On an empty cursor isAfterLast is already true after moveToFirst, so the loop body
			// never runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				screenComponent = createComponentFromCursor(cursor);
				componentList.add(screenComponent);
				cursor.moveToNext();
			}
			cursor.close();
			
			// An empty result with a nonzero componentCount returns the empty list without sending
			// any request.
			if(componentList.size() == 0)
			{
				if(componentCount == 0)
				{
					if(screenId != -1)
						loadScreenData(screenId, 0, isDirty);
					else
					{
						GlobalState.getInstance().activity.finish();
						GlobalState.getInstance().activity.startActivity(new Intent(GlobalState.getInstance().activity, MainActivity.class));
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			try
			{
				dbHelper.close();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return componentList;
	}
	

	/**
	 * Builds components from the liked-components query. Unlike loadComponents it catches nothing,
	 * so database errors reach the caller.
	 */
	public List<ScreenComponent> loadAllComponents()
	{
		List<ScreenComponent> componentList = new ArrayList<ScreenComponent>();
		ScreenComponent screenComponent;
		dbHelper = new ContentStore(GlobalState.getInstance().context);
		dbHelper.open();
		Cursor cursor = dbHelper.getLikedComponents();
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			screenComponent = createComponentFromCursor(cursor);
			componentList.add(screenComponent);
			cursor.moveToNext();
		}
		cursor.close();
		dbHelper.close();
		return componentList;
	}
	
	/**
	 * Replaces currentScreen.screenProperties with the stored JSON when the row exists, and calls
	 * updateView either way. A null currentScreen throws inside the try, and the error is printed.
	 */
	void refreshScreenProperties(int screenId)
	{
		dbHelper = new ContentStore(GlobalState.getInstance().context);

		try
		{
			dbHelper.open();
			Cursor cursor = dbHelper.getScreen(screenId);
			if(cursor.getCount() > 0)
			{
				currentScreen.screenProperties = cursor.getString(ScreenColumn.COLUMN_SCREEN_JSON.ordinal());
			}
			currentScreen.updateView();
			cursor.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			dbHelper.close();
		}
	}

	/**
	 * Moves to the first row and instantiates Screen_<type> from the type column. The other
	 * columns are copied onto the fields, and initializeScreen runs last. A missing class yields
	 * Screen_Unknown; an instantiation or access failure returns null.
	 */
	public BaseScreenFragment createScreenFromCursor(Cursor cur)
	{
		BaseScreenFragment baseScreen = null;

		cur.moveToFirst();

		try
		{
			baseScreen = (BaseScreenFragment) (Class.forName(screenClassName(cur.getInt(ScreenColumn.COLUMN_SCREEN_TYPE.ordinal()))).newInstance());
			baseScreen.parentId = cur.getInt(ScreenColumn.COLUMN_PARENT_ID.ordinal());
			baseScreen.screenId = cur.getInt(ScreenColumn.COLUMN_SCREEN_ID.ordinal());
			baseScreen.screenType = cur.getInt(ScreenColumn.COLUMN_SCREEN_TYPE.ordinal());
			baseScreen.childCount = cur.getInt(ScreenColumn.COLUMN_SCREEN_CHILD_COUNT.ordinal());
			baseScreen.tag = cur.getString(ScreenColumn.COLUMN_TAG.ordinal());
			baseScreen.dirtyFlag = cur.getInt(ScreenColumn.COLUMN_DIRTY_FLAG.ordinal());
			baseScreen.timeStamp = cur.getString(ScreenColumn.COLUMN_TIMESTAMP.ordinal());
			baseScreen.hasData = cur.getInt(ScreenColumn.COLUMN_SCREEN_HAS_DATA.ordinal());
			baseScreen.screenProperties = cur.getString(ScreenColumn.COLUMN_SCREEN_JSON.ordinal());
			// Only popups keep the bypass and ad flags; the favourites and search screens are
			// built from a row too.
			if(baseScreen instanceof PopupScreenFragment)
				((PopupScreenFragment)baseScreen).isByPassScreen = cur.getInt(ScreenColumn.COLUMN_IS_BYPASS.ordinal()) == 1 ? true : false;
			// pagination is true only when the column equals "cof" ignoring case, so "COF" gives
			// true and any other text gives false.
			baseScreen.pagination = cur.getString(ScreenColumn.COLUMN_PAGINATION.ordinal()).equalsIgnoreCase("cof") ? true : false;
			if(baseScreen instanceof PopupScreenFragment)
				((PopupScreenFragment) baseScreen).containsAdd = cur.getInt(ScreenColumn.COLUMN_IS_CONTAINS_ADD.ordinal()) == 1 ? true : false;
			
			try{
				// A failure inside initializeScreen is printed, and the populated screen is still
				// returned.
				baseScreen.initializeScreen();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (InstantiationException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (ClassNotFoundException e){
			e.printStackTrace();
			// The placeholder lets navigateToScreen show its unsupported-screen dialog instead of
			// silently failing.
			baseScreen = new Screen_Unknown();
			baseScreen.screenProperties =  " screenType  Screen_" + cur.getInt(ScreenColumn.COLUMN_SCREEN_TYPE.ordinal()) + " not found";
			baseScreen.initializeScreen();

		}


		return baseScreen;
	}


	/**
	 * Reads the row the cursor is already on without moving it, so callers position the cursor
	 * first. Fields are filled before initializeComponent runs.
	 */
	public ScreenComponent createComponentFromCursor(Cursor cur)
	{

		ScreenComponent component = null;

		try
		{
			component = (ScreenComponent) (Class.forName(componentClassName(cur)).newInstance());
			component.component.screenId = cur.getInt(ComponentColumn.COLUMN_SCREEN_ID.ordinal());
			component.component.componentId = cur.getInt(ComponentColumn.COLUMN_COMPONENT_ID.ordinal());
			component.component.componentType = cur.getInt(ComponentColumn.COLUMN_COMPONENT_TYPE.ordinal());
			component.component.tag = cur.getString(ComponentColumn.COLUMN_TAG.ordinal());
			component.component.linkTO = cur.getInt(ComponentColumn.COLUMN_COMPONENT_LINK_TO.ordinal());
			component.component.timeStamp = cur.getLong(ComponentColumn.COLUMN_TIMESTAMP.ordinal());
			component.componentProperties = cur.getString(ComponentColumn.COLUMN_COMPONENT_JSON.ordinal());
			component.component.skipTO = cur.getInt(ComponentColumn.COLUMN_SKIP_TO.ordinal());
			component.component.islinked_to_catalogue=cur.getInt(ComponentColumn.COLUMN_IS_LINKED_TO_CATALOGUE.ordinal());
			component.component.catalogue_component=cur.getString(ComponentColumn.COLUMN_CATALOGUE_COMPONENT.ordinal());

			component.initializeComponent();


		} catch (InstantiationException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (ClassNotFoundException e){
			
			e.printStackTrace();
			// For a missing class, the placeholder stores the type as its properties plus a JSON
			// object. Type 99, for example, gives {"unknown_comp":{"text":"unknown component
			// 99"}}.
			component = new Component_Unknown();
			
			component.componentProperties = "" + cur.getInt(ComponentColumn.COLUMN_COMPONENT_TYPE.ordinal());
			JSONObject json = new JSONObject();
			try {
				JSONObject j1 = new JSONObject();
				j1.put("text", "unknown component " + cur.getInt(ComponentColumn.COLUMN_COMPONENT_TYPE.ordinal()));
				json.put("unknown_comp",j1);
				component.componentJsonObject = json;
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			component.initializeComponent();

		}


		return component;
	}

	/**
	 * Builds one SubComponent_<className> per array element, all of the same class. A null array
	 * returns an empty list.
	 */
	public List<ScreenComponent> createSubComponentsFromJson(int screenId, int componentId, JSONArray subComponentsList, String className)
	{
		List<ScreenComponent> subComponentsScreenList = new ArrayList<ScreenComponent>();
		
		if(subComponentsList != null)
			for(int subCount = 0; subCount < subComponentsList.length() ; subCount++)
			{
				ScreenComponent subComponentScreen = null;
				try {
					JSONObject subComponentJson = subComponentsList.getJSONObject(subCount);
					

					try
					{
						// linkTO comes from "linkto_screenid" when present. initializeComponent
						// runs before screenId and componentId are assigned, so initialization
						// cannot rely on those two fields.
						subComponentScreen = (ScreenComponent) (Class.forName(subComponentClassName(className)).newInstance());
						subComponentScreen.componentJsonObject = subComponentJson;
						
						try{
							subComponentScreen.component.linkTO = subComponentJson.getInt("linkto_screenid");
						}catch(Exception e) // If linkto field not found in json, keep the default value.
						{
							
						}
						subComponentScreen.initializeComponent();
						subComponentScreen.component.screenId = screenId;
						subComponentScreen.component.componentId = componentId;

					
					} catch (InstantiationException e)
					{
						e.printStackTrace();
					} catch (IllegalAccessException e)
					{
						e.printStackTrace();
					} catch (ClassNotFoundException e){
						e.printStackTrace();
						// The placeholder's text uses the element's own "sub_comp_type". If that
						// key is absent, the JSONException is printed and the placeholder stays
						// uninitialised.
						subComponentScreen = new Component_Unknown();
						try {
							subComponentScreen.componentProperties = " sub " + subComponentClassName(subComponentJson.getString("sub_comp_type"));
							subComponentScreen.initializeComponent();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}


					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Elements that are not JSON objects, or whose class failed to instantiate, leave
				// the variable null and are left out of the list.
				if(subComponentScreen != null)
				subComponentsScreenList.add(subComponentScreen);
			}

		return subComponentsScreenList;
	}
	
	/**
	 * Same flow as createSubComponentsFromJson, but with the Component_ prefix and className
	 * treated as a component type string.
	 */
	public List<ScreenComponent> createComponentsFromJson(int screenId, int componentId, JSONArray componentsList, String className)
	{
		List<ScreenComponent> componentsScreenList = new ArrayList<ScreenComponent>();
		
		if(componentsList != null)
			for(int subCount = 0; subCount < componentsList.length() ; subCount++)
			{
				ScreenComponent componentScreen = null;
				try {
					JSONObject componentJson = componentsList.getJSONObject(subCount);
					

					try
					{
						// className here is a component type; for example, "7" gives
						// com.dortevel.master.fragment.component.Component_7.
						componentScreen = (ScreenComponent) (Class.forName(componentClassFromType(className)).newInstance());
						componentScreen.componentJsonObject = componentJson;
						
						try{
							componentScreen.component.linkTO = componentJson.getInt("linkto_screenid");
						}catch(Exception e) // If linkto field not found in json, keep the default value.
						{
							
						}
						componentScreen.initializeComponent();
						componentScreen.component.screenId = screenId;
						componentScreen.component.componentId = componentId;

					
					} catch (InstantiationException e)
					{
						e.printStackTrace();
					} catch (IllegalAccessException e)
					{
						e.printStackTrace();
					} catch (ClassNotFoundException e){
						e.printStackTrace();
						componentScreen = new Component_Unknown();
						try {
							// The fallback text builds a component class name from the element's
							// "sub_comp_type" key.
							componentScreen.componentProperties = " sub " + componentClassFromType(componentJson.getString("sub_comp_type"));
							componentScreen.initializeComponent();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if(componentScreen != null)
					componentsScreenList.add(componentScreen);
			}

		return componentsScreenList;
	}
	
	/**
	 * For example, type 5 gives com.dortevel.master.fragment.screen.Screen_5.
	 */
	public String screenClassName(int screenType)
	{
		String className = "com.dortevel.master.fragment.screen.Screen_"
				+ screenType;
		return className;
	}

	/**
	 * Uses the type column of the cursor's current row; for example, 42 gives
	 * com.dortevel.master.fragment.component.Component_42.
	 */
	public String componentClassName(Cursor cur)
	{
		String className = "com.dortevel.master.fragment.component.Component_"
				+ cur.getInt(ComponentColumn.COLUMN_COMPONENT_TYPE.ordinal());
		return className;
	}
	public String componentClassFromType(String type)
	{
		String className = "com.dortevel.master.fragment.component.Component_"
				+ type;
		return className;
	}


	/**
	 * For example, "3" gives com.dortevel.master.fragment.sub.component.SubComponent_3.
	 */
	public String subComponentClassName(String type)
	{
		String className = "com.dortevel.master.fragment.sub.component.SubComponent_"
				+ type;
		return className;
	}

	/**
	 * Wraps the message in a ScreenUpdateRunnable bound to this navigator and runs it on the
	 * activity's UI thread, so it can be called from any thread.
	 */
	public void postToUiThread(final Message msg)
	{
		GlobalState.getInstance().activity.runOnUiThread(new ScreenUpdateRunnable(this, msg));
	}

	/**
	 * With a network, the title view is hidden and the screen is requested with the given count.
	 * Offline, the title view is shown, which is the state retryLoading checks for.
	 */
	public void loadScreenData(final int screenId, final int componentCount, boolean islandingScreen)
	{		
		if (AppUtil.isNetworkConnected(GlobalState.getInstance().context))
		{
			GlobalState.getInstance().titleView.setVisibility(View.GONE);
				boolean isLoading = GlobalState.getInstance().requestManager.requestScreen(screenId, componentCount, true, islandingScreen);
		}else{
			GlobalState.getInstance().titleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Offline, a long toast reports that the internet is unavailable, and no request is made.
	 */
	public void loadScreenView(int screenId, View view, List<Pair> vollyParam, String tag)
	{
		if (AppUtil.isNetworkConnected(GlobalState.getInstance().context))
		{
			GlobalState.getInstance().requestManager.requestComponent(screenId, view, vollyParam, tag, true);
		}else{
			Toast.makeText(GlobalState.getInstance().context, GlobalState.getInstance().context.getResources().getString(R.string.internet_not_available), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Offline, nothing happens and nothing is shown.
	 */
	public void refreshView(View view, List<Pair> vollyParam, String tag)
	{
		if (AppUtil.isNetworkConnected(GlobalState.getInstance().context))
		{
			GlobalState.getInstance().requestManager.requestComponentView(view, vollyParam, tag, true);
		}
	}

	/**
	 * The analytics event is sent first, and a failure there is printed so the click still goes
	 * ahead. Checks are tried in order: catalogue link, component type 42, type 43, then linkTO
	 * above 0. Only the first match acts.
	 */
	public void onComponentClick(ScreenComponent component)
	{
		try{
			GlobalState.getInstance().tracker.send(new HitBuilders.EventBuilder()
					.setCategory("Android: Component Click")
					.setLabel("Component_id: "+component.component.componentId+"  Screen ID: "+ component.component.linkTO)
					.setAction("Open Screen")
					.build());
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(component.component.islinked_to_catalogue==1){
			Gson gson = new Gson();
			// Parses the component's catalogue JSON with Gson and passes category_id to the chosen
			// fragment. Screen types "1" to "4" pick a fragment, and any other value falls back to
			// Screen_1_updated.
			CatalogJsonBean bean = gson.fromJson(component.component.catalogue_component, CatalogJsonBean.class);

			CatalogueGlobalSinglton.getInstance().appId = bean.getCatalogue_app_id();

			Bundle bundle=new Bundle();
			bundle.putString("category_id",bean.getCategory_id());
			Fragment fragment = null;
			switch (bean.getScreen_type())
			{
				case "1":
					fragment = new Screen_1_updated();
					break;
				case "2":
					fragment = new Screen_2();
					break;
				case "3":
					fragment = new Screen_3();
					break;
				case "4":
					fragment = new ProductInfo_Screen();
					break;
				default:
					fragment = new Screen_1_updated();
					break;

			}

			fragment.setArguments(bundle);
			GlobalState.getInstance().activity.navigateTo(fragment);
			// After navigating, the drawer is rebuilt from the catalogue categories and the
			// isCatalogue preference is set to true.
			GlobalState.getInstance().activity.buildNavigationDrawer(Utility.getCategories());
			Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("isCatalogue", true).apply();
		}
		else if(component.component.componentType == 42) // Facebook
		{
			// optString returns an empty string when the key is missing, so performAction always
			// receives a non-null name.
			String pageName = component.componentJsonObject.optString("page_id");
			GlobalState.getInstance().shareActionHandler.performAction(null, 10,  pageName, "facebook", component, "");

		}
		else if(component.component.componentType == 43) // Twitter
		{
			String pageName = component.componentJsonObject.optString("screen_name");
			GlobalState.getInstance().shareActionHandler.performAction(null, 10,  pageName, "twitter", component, "");

		}
		else if(component.component.linkTO > 0)
			navigateToScreen(component.component.linkTO,NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), false, component.component.screenId,component.component.componentId, true, "", null,true);
	}


	/**
	 * Offline, the title view is shown and no search is sent.
	 */
	public void loadScreenByTag(String tag,int dirtyFlag)
	{
		if (AppUtil.isNetworkConnected(GlobalState.getInstance().context))
		{
			GlobalState.getInstance().titleView.setVisibility(View.GONE);
			GlobalState.getInstance().requestManager.search(tag, dirtyFlag,true);
		}else{
			GlobalState.getInstance().titleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Offline, nothing happens and the title view is left as it is.
	 */
	public void loadScreenWithData(int screenId, String jsonData)
	{
		if (AppUtil.isNetworkConnected(GlobalState.getInstance().context))
		{
			GlobalState.getInstance().titleView.setVisibility(View.GONE);
			GlobalState.getInstance().requestManager.submitForm(screenId, jsonData);
		}
	}
	
	/**
	 * Needs a network. When the app is online, a stored dirty flag of 1 for the current screen
	 * sets its dirtyFlag to 2 and reloads it from count 0. When not online, pending dirty data is
	 * sent instead. A null currentScreen throws, and the error is printed.
	 */
	public void updateDirtyScreen() {
		
		try {
			if (AppUtil.isNetworkConnected(GlobalState.getInstance().context))
			{
				if (GlobalState.getInstance().isOnline) 
				{
					int currentScreenId = currentScreen.screenId;
					dbHelper = new ContentStore(GlobalState.getInstance().context);
					dbHelper.open();
					if(currentScreenId > 0)
					{
						int dirty = dbHelper.getDirtyFlag(currentScreenId);
						if(dirty == 1)
						{
							currentScreen.dirtyFlag = 2;
							loadScreenData(currentScreenId, 0, false);
						}
					}
					
				}else
				{
					Log.e("DIRTY", "FROM SCREEN");
					GlobalState.getInstance().requestManager.sendDirtyData();
				}
				if(dbHelper != null)
					try {
						dbHelper.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(dbHelper != null)
				dbHelper.close();
		}
	}
	
	/**
	 * Acts only while the title view is visible, and hides it first, so it stays hidden even if
	 * the network is still down. The splash restarts its loop, a Screen_17 reruns a non-empty
	 * search, and other screens reload.
	 */
	public void retryLoading() {
		
		if(GlobalState.getInstance().titleView.getVisibility() ==  View.VISIBLE)
		{
			GlobalState.getInstance().titleView.setVisibility(View.GONE);
			if(AppUtil.isNetworkConnected(GlobalState.getInstance().context))
			{
				if (currentScreen != null) 
				{
					if(currentScreen instanceof ScreenFragmentSplash)
					{
						((ScreenFragmentSplash)currentScreen).recursiveLoop();
					}
					else
					{
						if(!GlobalState.getInstance().isOnline)
						{
							Log.e("DIRTY", "FROM retry mechanism");
							// isBusy is cleared before sending dirty data, and this happens only
							// when the app is not marked online.
							GlobalState.getInstance().isBusy = false;
							GlobalState.getInstance().requestManager.sendDirtyData();
							
						}
						if(currentScreen instanceof Screen_17)
						{
							String searchString = ((Screen_17)currentScreen).searchText;
							if(!searchString.isEmpty())
								((Screen_17)currentScreen).getText(searchString);
						}else{

							int currentScreenId = currentScreen.screenId;
							if(currentScreenId > 0)
							{
								// A screen with loaded components reloads from 0 if stored as
								// dirty, otherwise from its size. For example, 20 clean components
								// give loadScreenData(id, 20, false). A screen with no components
								// reloads from 0.
								if(currentScreen.componentList.size() > 0)
								{
									dbHelper = new ContentStore(GlobalState.getInstance().context);
									try
									{
										dbHelper.open();
										
										int dirty = dbHelper.getDirtyFlag(currentScreenId);
										if(dirty == 1)
											loadScreenData(currentScreenId, 0, false);
										else
											loadScreenData(currentScreenId, currentScreen.componentList.size(), false);
											
									}catch (SQLException e) {
										e.printStackTrace();
									}finally{
										try {
											dbHelper.close();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									
									
								}else{
									loadScreenData(currentScreenId, 0, false);
								}
							}
							
						}
					}
				}
				
			}
		}
		
	}
}
