/*
 * Mutable bean holding five string identifiers: screen type, app type, home screen, catalogue app
 * and category. Each getter returns its field and each setter assigns it directly. There is no
 * validation or conversion, so null or empty values pass through unchanged.
 */
package com.dortevel.master.bean;

public class CatalogJsonBean {

	private String screen_type;

	private String app_type;

	private String home_screen_id;

	private String catalogue_app_id;

	private String category_id;

	public String getApp_type() {
		return app_type;
	}

	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}

	public String getHome_screen_id() {
		return home_screen_id;
	}

	public void setHome_screen_id(String home_screen_id) {
		this.home_screen_id = home_screen_id;
	}

	public String getCatalogue_app_id() {
		return catalogue_app_id;
	}

	public void setCatalogue_app_id(String catalogue_app_id) {
		this.catalogue_app_id = catalogue_app_id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getScreen_type() {
		return screen_type;
	}

	public void setScreen_type(String screen_type) {
		this.screen_type = screen_type;
	}
}
