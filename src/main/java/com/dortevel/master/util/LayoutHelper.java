package com.dortevel.master.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dortevel.master.global.MotherActivity;

/**
 * Runtime permissions of the app (GlobalState.layoutHelper). The first argument of each call is
 * the request code: it picks the permission and comes back to
 * MotherActivity.onRequestPermissionsResult, which resumes the job (3 the share, 6 the video).
 * The second argument is the caller's own tag; nothing reads it.
 */
public class LayoutHelper {

	private final MotherActivity activity;

	public LayoutHelper(MotherActivity activity) {
		this.activity = activity;
	}

	/** 4 asks for the calendar; 3 (share) and 6 (video download) for storage. */
	static String[] permissions(int requestCode) {
		if (requestCode == 4)
			return new String[] { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR };
		return new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	}

	/** True when every permission of the code is held; otherwise asks for them and returns false. */
	public boolean checkPermission(int requestCode, int tag) {
		for (String permission : permissions(requestCode)) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(activity, permissions(requestCode), requestCode);
				return false;
			}
		}
		return true;
	}

	public void requestPermission(int requestCode, int tag) {
		checkPermission(requestCode, tag);
	}

	public boolean isPermissionGranted(int requestCode, int tag) {
		return checkPermission(requestCode, tag);
	}
}
