/*
 * Shows a lite-mode terrain map with a single marker for the ScreenComponent on the ancestor
 * parentDepth levels up. On the first attach, getMyJson reads latitude, longitude and heading text
 * from the component JSON and stores the position. It then adds a MapFragment through the current
 * screen's child fragment manager and requests the map, and onMapReady places the marker and zooms
 * in. position must be set before onMapReady runs, and the order of steps in getMyJson ensures
 * this. mapAdded stops later attaches from adding a second fragment.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.global.GlobalState;

import org.json.JSONObject;

public class FWMapView extends LinearLayout implements OnMapReadyCallback, ScreenMarker
{

	String label=null;
	int parentDepth=0;
	String listType=null;
    private ScreenComponent component;
    /**
     * Set only after the fragment transaction commits, so a failed commit lets the next attach try
     * again.
     */
    private boolean mapAdded = false;

   /**
    * These stay at 0.0 until the component JSON has been parsed.
    */
   float latitude=0.0f, longitude=0.0f;
    String title="";
    public FWMapView(Context context)
    {
        super(context);

    }
	public FWMapView(Context context, AttributeSet attrs)
    {
		super(context, attrs);
        readAttributes(context, attrs);
	}
	public FWMapView(Context context, AttributeSet attrs, int defStyle)
    {
		super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
	@Override
	protected void onAttachedToWindow()
	{
        super.onAttachedToWindow();
        if (!mapAdded)
        {
	        getMyJson();
        }
	}
	public void getMyJson()
	{
        View parent = this;
        for (int i = 0; i < parentDepth; i++)
        {
            parent = (View) parent.getParent();
        }
        try
        {
            // A null tag skips the map setup entirely, with no log entry.
            component = (ScreenComponent) parent.getTag();
            if (component != null)
            {
                JSONObject json = component.componentJsonObject;
                // optString returns an empty string for a missing key. Parsing that string throws
                // NumberFormatException, which the outer catch logs before any fragment is
                // created.
                latitude = Float.parseFloat(json.optString("latitude"));
                longitude = Float.parseFloat(json.optString("longitude"));
                // getJSONObject throws when "heading" is missing, which also ends the setup in the
                // outer catch.
                title = json.getJSONObject("heading").optString("text");

                position  = new LatLng(latitude, longitude);
                // Lite mode draws a non-interactive map image, and the map toolbar is switched
                // off.
                MapFragment mapFragment = MapFragment.newInstance(new GoogleMapOptions().liteMode(true).mapType(GoogleMap.MAP_TYPE_TERRAIN).mapToolbarEnabled(false));
                try
                {
                    // The fragment goes into R.id.map_content of the screenNavigator's current
                    // fragment. An IllegalStateException from the transaction is logged, and
                    // getMapAsync is still called.
                    GlobalState.getInstance().screenNavigator.currentScreen.getChildFragmentManager()
                        .beginTransaction().add(R.id.map_content, mapFragment).commit();
                    mapAdded = true;
                }
                catch(IllegalStateException e  )
                {
                    Log.e("FWMapView", "Could not add map fragment", e);
                }
                mapFragment.getMapAsync(this);
            }
        }
        catch (Exception e)
        {
            Log.e("FWMapView", "Could not set up map from component JSON", e);
        }
	}
    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try
        {
            label = a.getString(0);
            parentDepth = a.getInt(1, 0);
            listType = a.getString(3);
        }
        catch(Exception e)
        {
        }
        a.recycle();
    }
    /**
     * Written by getMyJson before getMapAsync is called, and read by onMapReady.
     */
    LatLng position;
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        try
        {

            // Any failure while adding the marker or moving the camera is only printed, leaving
            // the map without a marker.
            googleMap.addMarker(new MarkerOptions().position(position).title(title));
            // Centres the camera on the marker at zoom level 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
