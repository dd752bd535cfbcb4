/*
 * Describes one component on a screen: titles and type labels, the tag, parent and screen ids it
 * belongs to, its properties object and its elements. All fields are private, and only some of
 * them have setters.
 */
package catalog.beans;

public class Screen_Component {

	private String title;
	private String type;
	private String itemname;
	private String tag_id;
	private String parent_id;


	private String screen_type;
	private String comp_type;

	private Component_Properties comp_properties;

	private Comp_Elements elements;


	public String getTag_id() {
		return tag_id;
	}

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getScreen_type() {
		return screen_type;
	}

	public void setScreen_type(String screen_type) {
		this.screen_type = screen_type;
	}

	public String getComp_type() {
		return comp_type;
	}

	public void setComp_type(String comp_type) {
		this.comp_type = comp_type;
	}

	/**
	 * The accessor names say component_properties, but the field is comp_properties, and that
	 * field name is the key that reflection-based JSON binding would use.
	 */
	public Component_Properties getComponent_properties() {
		return comp_properties;
	}

	public void setComponent_properties(Component_Properties comp_prop) {
		this.comp_properties = comp_prop;
	}


	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getItemname() {
		return itemname;
	}

	public Comp_Elements getElements() {
		return elements;
	}
}
