/*
 * A TextView that finds its screen component by walking up parentDepth parents from itself and
 * casting that view's tag. When the tag is a Component_9 with a time, each attach turns the view
 * into a themed add-to-calendar label whose click listener receives the view and the component.
 * addEventToCalendar inserts an event through the calendar provider and then marks the local row
 * and the component as added. setText(JSONObject) separately renders a hex code point with color,
 * size and click action from JSON. Its fallbacks come from setFontSizeAndColor, which the
 * attribute-reading constructors run after readAttributes has set textType.
 */
package com.dortevel.master.widget;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.SQLException;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.fragment.component.Component_9;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class FWAddEventTextView extends TextView implements ScreenMarker {
	/**
	 * Fallbacks for setText(JSONObject) when the JSON has no usable color or size. Only
	 * setFontSizeAndColor sets them, so they stay 0 after the one-argument constructor or an
	 * unmatched textType.
	 */
	private int defaultTextSize, defaultTextColor;
	Context context;
	String textType;
	public String dataKey;
	/**
	 * Number of getParent() steps from this view to the view whose tag holds the ScreenComponent;
	 * 0 means this view's own tag.
	 */
	public int parentDepth; // Depth
	/**
	 * Set in setupCalendarButton and read by the action-4 lookup in setText(JSONObject), so that
	 * lookup can only find a component after the view has been attached.
	 */
	ScreenComponent componentHolder;

	/**
	 * Reads no XML attributes, so parentDepth is 0 and the default size and color stay 0.
	 */
	public FWAddEventTextView(Context context) {
		super(context);
	}

	public FWAddEventTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		initFontStyle(context, attrs);
	}

	public FWAddEventTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initFontStyle(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs on every attach, so a reattached view rebuilds its label and listener from the
		// current ancestor tag.
		setupCalendarButton(parentDepth);
	}

	public void setupCalendarButton(int screenDepth) {

		View containerView = this;

		// For example, a depth of 2 ends at the grandparent.
		for (int count = 0; count < screenDepth; count++) {
			containerView = (View) containerView.getParent();
		}

		try {
			// A tag of another type throws ClassCastException, which the catch below swallows,
			// leaving the view as ordinary text.
			componentHolder = (ScreenComponent) containerView.getTag();

			if (componentHolder != null) {
				if (componentHolder.componentJsonObject != null) {

					if (componentHolder instanceof Component_9) {
						Component_9 component = (Component_9) componentHolder;

						// Only a component with a time gets the label, size, theme primary color
						// and click listener; otherwise the text is left as it was.
						if (component.strTime != null) {
							this.setText(getResources().getString(R.string.add_calendar));
							this.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.add_event));
							this.setTextColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor()));

							setOnClickListener(new FWAddEventClickListener(this, component));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the title, inserts the event, shows a toast only when the insert returns a URI, then
	 * updates the local record. A missing label key throws JSONException and a missing calendar
	 * permission throws SecurityException; both are caught, so nothing is marked as added.
	 */
	public void addEventToCalendar(Component_9 component) {

		try {

			/**
			 * Display message that event has been added to calendar
			 * */
			String title = component.componentJsonObject.getJSONObject("left_label_up").getString("text");
			component.componentJsonObject.getJSONObject("left_label_down").getString("text");

			/**
			 * Add the event to the actual calendar application
			 * */
			ContentResolver calendarContentProvider = getContext().getContentResolver();
			ContentValues values = new ContentValues();
			// The provider needs DTSTART plus either DTEND or DURATION; this event uses DURATION,
			// with the start in epoch milliseconds and the device's default time zone.
			values.put(CalendarContract.Events.DTSTART, component.strTime.getTime());
			values.put(CalendarContract.Events.TITLE, title);
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			values.put(CalendarContract.Events.CALENDAR_ID, 1);
			values.put(CalendarContract.Events.DURATION, "+P1H");
			values.put(CalendarContract.Events.HAS_ALARM, 1); // 1 for true
																// or 0 for
																// false

			if (calendarContentProvider.insert(CalendarContract.Events.CONTENT_URI, values) == null) {
				return;
			}
			Toast.makeText(getContext(), title + " " + getResources().getString(R.string.event_added), Toast.LENGTH_LONG).show();

			/**
			 * Mark this event as added to calendar
			 * */
			// Update local record
			ContentStore store = new ContentStore(getContext());
			try {
				store.open();

				ContentValues value = new ContentValues();
				value.put("kind", "added");
				// Matches the row whose rowid equals the component's eventAutoId and changes only
				// its kind column.
				store.updateWhere("table_calendar_events", "rowid", component.eventAutoId, value);

				// Marks the stored event and the in-memory component. The store is closed in
				// finally whether or not open succeeded.
				component.kind = "added";
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				// close() has its own try so that a failure there cannot escape the method.
				try {
					store.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets textView data. The "text" value is read as a hexadecimal code
	 * point; an empty text hides the textView. Font color, font size and the
	 * click action are read from the same object.
	 * 
	 * @param data
	 *            : textView attributes in a JSONObject format
	 */

	public void setText(JSONObject data) {
		// Clears the old text first, so a null object or one that fails part-way leaves the view
		// without stale text.
		setText("");
		try {
			if (data != null) {
				String x = data.optString("text");
				if (x != "null" && x.length() > 0) {
					String color = data.optString("font_color");
					// A result of 0 falls back to the themed defaultTextColor.
					int parsed = AppUtil.safeParseColor(color);
					if (parsed != 0) {
						this.setTextColor(parsed);
					} else {
						this.setTextColor(defaultTextColor);
					}
					

					// A missing or non-numeric font_size becomes 0 and selects the default size.
					// For example, "14" is parsed to 14 and then scaled by the device ratio.
					float size = 0;
					try {
						size = Float.parseFloat(data.getString("font_size"));
					} catch (Exception e) {
						size = 0;
					}

					if (size != 0) {
						size = AppUtil.scaleByDeviceRatio(size);
						// The single-argument setTextSize takes scaled pixels (sp).
						this.setTextSize(size);
					} else { // Use default size
						this.setTextSize(AppUtil.scaleByDeviceRatio(defaultTextSize));
					}

					// For example, a text of "f015" decodes to 0xF015, and Character.toChars
					// yields one char, or a surrogate pair above 0xFFFF. Non-hex text throws
					// NumberFormatException, which is caught at the end after color and size are
					// applied, so no click action is set.
					this.setText(String.valueOf(Character.toChars(Integer.decode("0x" + x))));
				} else {
					this.setVisibility(android.view.View.GONE);
				}

				// optInt returns 0 for a missing key, and 0 means no click listener is attached.
				int action = data.optInt("action_type_id");

				String action_data = data.optString("action_data");
				String action_message = data.optString("action_message");

				if (action != 0) {
					setOnClickListener(new AddEventClickListener(this, action, action_data, action_message));
				}
				
				// Runs even when the text was empty and the view was hidden. The theme secondary
				// color replaces the text color only when this component's stored row holds 1 in
				// column index 9.
				if (action == 4) {
					// Highlight the text when the stored record is flagged
					ContentStore store = new ContentStore(GlobalState.getInstance().context);
					try {
						store.open();
						
						Cursor cursor = store.getComponent(componentHolder.component.screenId, componentHolder.component.componentId);
						// getCount() is checked before getInt, so an empty cursor is never read.
						cursor.moveToFirst();
						
						if (cursor.getCount() > 0 && cursor.getInt(9) == 1) {
							setTextColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getSecondaryColor()));
						}
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The store is closed in finally, even when the query throws.
						store.close();
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Indices follow the TextViewPlus styleable array: 0 is textType, 1 is parentDepth (default 0)
	 * and 3 is dataKey; index 2 is not read. A failing read leaves the later fields unset.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);

		try {
			textType = a.getString(0);
			parentDepth = a.getInt(1, 0);
			dataKey = a.getString(3);
		} catch (Exception e) {
		}
		// Recycled after the try, so the TypedArray is released even when a read threw.
		a.recycle();
	}

	/**
	 * Initiate default values
	 */
	private void initFontStyle(Context context, AttributeSet attrs) {
		this.context = context;
		// Must run after readAttributes, because it uses the textType read there.
		setFontSizeAndColor(textType);
	}

	/**
	 * Retrieve static Theme's font size and color depending on the attribute
	 * textStyle that is set in the XML file
	 * 
	 * @param textType
	 */
	private void setFontSizeAndColor(String textType) {
		ThemeResources resources = GlobalState.getInstance().themeResources;

		// Creates the shared ThemeResources on first use, so later views reuse the same instance.
		if (resources == null) {
			GlobalState.getInstance().themeResources = new ThemeResources();
			resources = GlobalState.getInstance().themeResources;
		}

		// Each style is matched against a string resource. heading1 uses spacing and the primary
		// color, heading2 uses radius and normal uses elevation, both with the secondary color,
		// and all three use the icon typeface. A null or unmatched textType changes nothing.
		if (textType != null) {
			try {
				if (textType.equals(getResources().getString(R.string.text_type_heading1))) {
					defaultTextSize = resources.spacing;
					defaultTextColor = resources.primaryColor;
					setTypeface(resources.getIconTypeface());
				} else if (textType.equals(getResources().getString(R.string.text_type_heading2))) {
					defaultTextSize = resources.radius;
					defaultTextColor = resources.secondaryColor;
					setTypeface(resources.getIconTypeface());
				} else if (textType.equals(getResources().getString(R.string.text_type_normal))) {
					defaultTextSize = resources.elevation;
					defaultTextColor = resources.secondaryColor;
					setTypeface(resources.getIconTypeface());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}
}
