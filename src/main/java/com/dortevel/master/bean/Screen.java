package com.dortevel.master.bean;

public class Screen {

	public int parentId; // screen parent id
	public int screenType; // screen type
	public int screenId; // screen id
	public String title; // screen title
	public int childCount; // screens child count
	public int flag;
	public int dataLimit;
	public int currentInitialPoint;
	public int currentDataLength;
	public int dirtyFlag;
	public String tag;
	public int hasData;

	public String timeStamp;

	/**
	 * parentId -1 means no parent. Root rows in table_screen use parent_id 0 instead.
	 */
	public Screen() {

		parentId = -1;
		screenId = 0;
		hasData = 0;

	}

}
