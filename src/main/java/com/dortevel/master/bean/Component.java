/*
 * Public-field record for one screen component. The constructor marks the ids and link targets
 * unset with -1 and starts the position at 0.
 */
package com.dortevel.master.bean;

public class Component {

	public int screenId;
	public int componentId;
	public int componentType;
	public String catalogue_component;
	public long timeStamp;
	public int linkTO;
	public int skipTO;
	public String tag;
	public int pos;
	public int islinked_to_catalogue;

	public Component() {

		screenId = -1;
		componentId = -1;
		linkTO = -1;
		skipTO = -1;
		pos = 0;

	}

}
