package com.dortevel.master.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.database.AppSettings;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.global.GlobalState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the entire set of screen navigation items, internally into the database
 */

public class ScreenSyncHandler implements ScreenMarker{
	
	Context context;
	private static final Uri baseUri = 
		        Uri.parse("android-app://" + GlobalState.getInstance().activity.getPackageName() + "/http/app-host.example/");
	
	public ScreenSyncHandler(Context context){
		this.context = context;
	}
	
	/**
	 * Missing keys become "" or 0 through optString and optInt, so an incomplete theme overwrites
	 * the stored settings with those defaults.
	 */
	public void applyTheme(JSONObject theme) {
		if (theme != null) {
			try {
				AppSettings settings = GlobalState.getInstance().database;
				settings.setHeadingTypeface(theme.optString("typefaceHeading"));
				settings.setSubHeadingTypeface(theme.optString("typefaceSubHeading"));
				settings.setNormalTypeface(theme.optString("typefaceNormal"));
				settings.setHeadingSize(theme.optInt("heading_size"));
				settings.setSubHeadingSize(theme.optInt("subHeading_size"));
				settings.setNormalSize(theme.optInt("Normal"));
				settings.setHeadingColor(theme.optString("headingColor"));
				settings.setSubHeadingColor(theme.optString("subHeadingColor"));
				settings.setDefaultTextColor(theme.optString("defaultTextColor"));
				settings.setBackgroundColor(theme.optString("backgroundColor"));
				settings.setLikedItemColor(theme.optString("liked_item_color"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void saveScreen(JSONObject json){
		
		ContentValues values;
		ContentStore database = null;
		
		try {
			/** open the database connection  */
			database = new ContentStore(context);
			database.open();
			
			// A missing or non-numeric screen_id throws here, so nothing is saved for this screen
			// and the connection is still closed.
			int screenId = json.getInt("screen_id");
			/** save the screen information */
			
			/** check whether the screen already exists  */
			Cursor cursor = database.getScreen(screenId);
			boolean screenExists = cursor.getCount()>0;
			cursor.close();
			if(screenExists){	
				// If the update of an existing screen fails, it is only logged and its components
				// are still saved below.
				try {
					/** clear the screen's components when it is marked dirty */
					if(database.getDirtyFlag(screenId)==1){
						Log.e("DIRTY","data deleted");
						// For a dirty screen, its components are removed first so that the loop
						// below inserts the whole comp_array again.
						database.deleteComponents(screenId);
					}
					values = buildScreenValues(json);
					/** update with the current json */
					database.updateWhere("table_screen", "screen_id", screenId, values);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else{
				values = buildScreenValues(json);
				database.insertRow("table_screen", values);
			}
			
			/** save all the components of the screen */
			JSONArray array = json.optJSONArray("comp_array");
			if(array!=null){
				for(int i=0; i<array.length(); i++){
					// From here json refers to each component in turn, not to the screen.
					json = array.optJSONObject(i);
					/** if data is not null */
					if(json!=null){
						/** build the flat values and insert it into the database */
						/** check whether the component already exists */	
						int componentId = json.getInt("comp_id");
						Cursor cmpCursor = database.getComponent(screenId, componentId);
						boolean componentExists = cmpCursor.getCount()>0;
						cmpCursor.close();
						if(componentExists){
							try {
								// On update, position and tag are left out so the stored values
								// are kept.
								values = buildComponentValues(json, screenId, true);
								database.updateComponent(screenId, componentId, values);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
						else{
							values = buildComponentValues(json, screenId, false);
							database.insertRow("table_component", values);
						}
						
						/** mark that data exists for the screen */
						if(i==0){
							/** build the update query on screen */
							values = new ContentValues();
							// This runs only while handling index 0, so a null first entry leaves
							// has_data unchanged even when later components are saved.
							values.put("has_data", 1);
		
							database.updateWhere("table_screen", "screen_id", screenId, values);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finally{
			try {
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public ContentValues buildScreenValues(JSONObject json){
		
		ContentValues values = new ContentValues();
		
		if(json!=null){
			try {
				/** set the flat value */
				int screenId = json.optInt("screen_id");
				values.put("screen_id", screenId);
				
				// A missing or numeric parent_id is not treated as empty, so it is stored; a
				// missing one reads as 0 and makes this screen the root.
				if(!isFieldEmpty(json, "parent_id")){
					int parentId = json.optInt("parent_id");
					values.put("parent_id", parentId);
					if(parentId==0)
						GlobalState.getInstance().database.setRootScreenId(screenId);
				}

				// This is read before the empty check because the indexing skip below needs it; an
				// empty string gives 0.
				int screenType = json.optInt("screen_type");
			
				if(!isFieldEmpty(json, "screen_type")){
					values.put("screen_type", screenType);
					
					if(screenType==14)
						GlobalState.getInstance().database.setType14ScreenId(screenId);
					else if(screenType==16)
						GlobalState.getInstance().database.setType16ScreenId(screenId);
					else if(screenType==19)
						GlobalState.getInstance().database.setType19ScreenId(screenId);
				}
				
				values.put("tag", json.optString("tag"));
				
				/** build screen properties */
				String screenProperties = json.optString("screen_properties");
				values.put("screen_json", screenProperties);
				
				/** extract screen name from properties */
				String screenName = null;	
				JSONObject prop;
				// If screen_properties is missing or is not object JSON, the JSONException skips
				// time_stamp, pagination and indexing, and the values built so far are still
				// returned.
				if(screenProperties!=null){
					prop = new JSONObject(screenProperties);
					screenName = prop.optString("title"); 
				}
				
				/** build time stamp */
				values.put("time_stamp", json.optString("server_time"));
				
				try{
					String pagination = json.optString("pagination");
					values.put("pagination", pagination);
					// The live page state is updated only for the screen it currently shows, and
					// "cof" is matched case-insensitively.
					if(GlobalState.getInstance().screenNavigator.currentScreen.screenId == screenId){
						GlobalState.getInstance().screenNavigator.currentScreen.pagination = pagination.equalsIgnoreCase("cof");
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				
				/** skip app indexing for screen types 14, 16 and 19 */
				if(screenType!=19 && screenType!=14 && screenType!=16){
					try {
						indexScreen(String.valueOf(screenId), screenName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return values;
	}

	/** true when the field holds an empty string */
	private boolean isFieldEmpty(JSONObject json, String fieldName){
		if(json!=null){
			try {
				// A missing key or a non-string value throws, which is caught, so the field counts
				// as not empty.
				String parentId = (String)json.get(fieldName);	
				if(parentId.equalsIgnoreCase("")){
					return true;	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/** index the screen  */
	private void indexScreen(String screenId, String name){

		try {
			// No app indexing is done for the com.dortevel.wizard package.
			if(!GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard")){
				Action viewAction = Action.newAction(
						"http://schema.org/ViewAction",
						name,
						 baseUri.buildUpon().appendPath(screenId).build()
				);
				
				AppIndex.AppIndexApi.start(GlobalState.getInstance().googleClient, viewAction);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("APP INDEXING", "Not working " + name);
		}
	}

	/**
	 * Save each screen of the navigation array
	 * @param screens
	 * @return an empty set of values
	 */
	public ContentValues saveScreens(JSONArray screens){
		ContentValues values = new ContentValues();
		
		if(screens!=null){
			try{
				for(int i=0; i<screens.length(); i++){
					// The first entry that is not an object stops the remaining screens.
					saveScreen(screens.getJSONObject(i));
				}
			}
			catch(JSONException e){
				e.printStackTrace();
			}
		}
		
		return values;
	}
	
	/**
	 * build component values
	 * @param json
	 * @param screenId
	 * @param isUpdate
	 * @return
	 */
	public ContentValues buildComponentValues(JSONObject json, int screenId, boolean isUpdate){
		ContentValues values = new ContentValues();

		if(json!=null){
			
			try {
				// Missing numeric fields are stored as 0.
				values.put("component_id", json.optInt("comp_id"));
				values.put("screen_id", screenId);
				values.put("component_type",  json.optInt("comp_type"));

				values.put("is_linked_to_catalogue", json.optInt("is_link_to_catalogue"));
				values.put("catalogue_component", json.optString("catalogue_component"));

				values.put("link_to", json.optInt("linkto_screenid"));

				if(!isUpdate){
					/** position and tag are only set on insert */
					values.put("position", json.optInt("pos"));
					values.put("tag",  1);
				}

				// If comp_elements is missing, the values are returned without json_data.
				values.put("json_data", json.getString("comp_elements"));
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return values;
	}
	
	public void saveSettings(JSONObject managerJson){
		if(managerJson!=null){
			// navigation_drawer, analytics_code and adData are required, so a missing one stops
			// every later step while the theme and screens stay saved.
			try{
				/** save the theme */
				applyTheme(managerJson.optJSONObject("theme"));

				/** store the navigation array */
				saveScreens(managerJson.optJSONArray("screen_navigation"));
				
				/** save the navigation drawer items  */
				saveNavigationDrawer(managerJson.getJSONObject("navigation_drawer"));
				
				/** save the action bar items  */
				saveActionBar(managerJson.optJSONObject("action_bar"));
				
				/** save the analytics code  */
				saveAnalytics(managerJson.getJSONObject("analytics_code"));
				
				saveAds(managerJson.getJSONArray("adData"));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * save the google analytics tag
	 * @param codeJson
	 */
	private void saveAnalytics(JSONObject codeJson) {
		if (codeJson != null) {
			String code = codeJson.optString("google_analytics");
			GlobalState.getInstance().database.setAnalyticsCode(code);
		}
	}
	
	private void saveAds(JSONArray array){
		if(array!=null){
			JSONObject json;
			ContentStore database = null;
			String adId;
			JSONArray screens;
			
			// Only the first entry that completes is applied, and a failing entry is logged before
			// the next one is tried.
			for(int i=0; i<array.length(); i++){
				try{
					json = array.getJSONObject(i);
					adId = json.getString("unit_id");
					/** save the ad code  */
					GlobalState.getInstance().database.setAdUnitId(adId);
					
					/** mark all the screens which have the ad */
					screens = json.getJSONArray("screens");
					// Each attempt opens its own connection, which the finally block closes.
					database = new ContentStore(GlobalState.getInstance().context);
					database.open();
					for(int j=0; j<screens.length(); j++){
						json = screens.getJSONObject(j);
						database.markScreenAdded(json.getString("screen_id"));
					}
					database.close();
					/** stop after the first entry that is saved */
					return;
				}
				catch(Exception e){
					e.printStackTrace();
				}
				finally{
					if(database!=null)
						database.close();
				}
			}
		}
	}

	/**
	 * save the navigation drawer array
	 * @param navJson
	 */
	public void saveNavigationDrawer(JSONObject navJson){
		if(navJson!=null){
			// The whole drawer object is stored as JSON text.
			String navigationDrawer = navJson.toString();
			GlobalState.getInstance().database.setNavigationDrawer(navigationDrawer);
		}
	}
	
	/**
	 * save the action bar properties
	 * @param barJson
	 */
	public void saveActionBar(JSONObject barJson){
		if(barJson!=null){
			String color = barJson.optString("background_color");
			GlobalState.getInstance().database.setActionBarColor(color);
		}
	}
}
