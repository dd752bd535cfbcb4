/*
 * Receives Facebook login results and hands each outcome (success, cancel or error) to the
 * Login_Fragment singleton.
 */
package com.dortevel.master.base;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.dortevel.master.fragment.screen.Login_Fragment;

class FacebookLoginCallback implements FacebookCallback {

	final FacebookLoginManager facebookManager;

	FacebookLoginCallback(FacebookLoginManager facebookManager) {
		this.facebookManager = facebookManager;
	}
    @Override
    public void onSuccess(final Object loginResult) {
		// The callback is implemented without a type argument, so the result arrives as Object and
		// is cast to LoginResult here.
		handleSuccess((LoginResult) loginResult);

    }
	public void handleSuccess(final LoginResult loginResult) {
		Log.e("##LoginActivity", "onSuccess Facebook Login" + loginResult);
		Log.e("##LOGINFRAGMENT", Login_Fragment.getInstance().toString());
		Login_Fragment.getInstance().onloginsuccess(loginResult);

	}


	@Override
	public void onCancel() {
		Login_Fragment.getInstance().onlogincancel();
	}

	@Override
	public void onError(FacebookException exception) {
		Log.e("LoginActivity", "ERROR: " + exception.getMessage());
		// Every outcome goes to the same Login_Fragment instance, so that instance must exist
		// before the login dialog returns.
		Login_Fragment.getInstance().onloginerror(exception);
	}
}
