/*
 * Holds the display settings of a screen: popup flag, title, text and discount colours, background
 * image URL and background colour. Only getters are provided, so values arrive only through
 * deserialization.
 */
package catalog.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScreenProperties {

	public String getFont_color() {
		return font_color;
	}

	
	public String getDiscount_color() {
		return discount_color;
	}


	/**
	 * Maps the JSON key popup_flag to this field. The flag is kept as text.
	 */
	@Expose
	@SerializedName("popup_flag")
	private String popupFlag;
	@Expose
	private String title;
	
	
	private String font_color;
	
	private String discount_color;
	
	@Expose
	@SerializedName("background_image_url")
	private String  background_image_url;

	@Expose
	@SerializedName("background_color")
	private String background_color;

	public String getTitle() {
		return title;
	}

	public String getPopupFlag() {
		return popupFlag;
	}

	public String getBackground_color() {
		return background_color;
	}

	public String  getBackgroundImageUrl() {
		return background_image_url;
	}
}
