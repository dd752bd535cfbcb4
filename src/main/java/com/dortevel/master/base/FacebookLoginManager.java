/*
 * Starts a Facebook login with read permissions and keeps one shared manager. Creating the manager
 * registers FacebookLoginCallback and starts the login at once, so the first getInstance call
 * opens the login flow. Later calls return the same object without logging in again, until reset
 * clears it and the next call creates a new manager.
 */
package com.dortevel.master.base;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.dortevel.master.pagination.PaginationCallback;

import java.util.Arrays;

public class FacebookLoginManager {

	private static FacebookLoginManager instance = null;
	private CallbackManager callbackManager;

	public static FacebookLoginManager getInstance(Activity context, PaginationCallback callback) {
		if (instance == null) {
			instance = new FacebookLoginManager(context, callback);
		}
		return instance;
	}

	public static void reset() {
		if (instance != null) {
			instance = null;
		}
	}
	public FacebookLoginManager(final Activity context, PaginationCallback callback) {
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
		logIn(context);
	}

	public void logIn(final Activity context) {
		LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile", "email", "user_birthday"));
	}

	public void handleActivityResult(int requestCode, int result, Intent data) {
		if (callbackManager != null) {
			// The host activity must pass its onActivityResult here, or the SDK never delivers the
			// result to the registered callback.
			callbackManager.onActivityResult(requestCode, result, data);
		}

	}
}
