/*
 * Public-field record tying a video's remote URL and local path to its image view, its component
 * and its queue state.
 */
package com.dortevel.master.bean;

import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.widget.FWImageView;

public class Video {
	public String videoUrl;
	public String videoLocalPath;
	public FWImageView fwImageView;
	public ScreenComponent commonComponent;
	public String name;
	public boolean success = false;
	public boolean inQueue = false;
	public int currentClicked = -1;
}
