package com.dortevel.master.fragment.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import catalog.beans.Profile;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.CommonMergeFragment;

import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.base.FacebookLoginManager;
import com.dortevel.master.global.GlobalState;

/**
 * The app's one login screen. Log in, sign up and forgot password go to the server through
 * ApiRequests; a Facebook login signs up with the Facebook account's id. A login or sign-up stores
 * the user (email, name, phone, auth token) and goes back to where the login was asked for, whose
 * drawer then offers the account's entries; at the app's own login gate, the splash, it clears the
 * gate and opens the splash again.
 */
public class Login_Fragment extends CommonMergeFragment implements AppRequest, View.OnClickListener {

	private static Login_Fragment instance;
	EditText edtName, edtEmail, edtPhone, edtPassword;
	FacebookLoginManager facebookLoginManager;

	public static Login_Fragment getInstance() {
		if (instance == null)
			instance = new Login_Fragment();
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_login, container, false);
		edtName = (EditText) rootView.findViewById(R.id.edt_name);
		edtEmail = (EditText) rootView.findViewById(R.id.email_edt);
		edtPhone = (EditText) rootView.findViewById(R.id.phone_edt);
		edtPassword = (EditText) rootView.findViewById(R.id.edt_password);
		for (int id : new int[] {R.id.btn_login, R.id.btn_sign_up, R.id.btn_forgot_password, R.id.btn_facebook})
			rootView.findViewById(id).setOnClickListener(this);
		return rootView;
	}

	/**
	 * Sign up needs a name, every form a valid email, and log in and sign up a password; the first
	 * that is missing is shown and nothing is sent.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_facebook) {
			logoutFromFacebook();
			facebookLoginManager = FacebookLoginManager.getInstance(getActivity(), null);
			return;
		}
		String email = edtEmail.getText().toString();
		int error = 0;
		if (id == R.id.btn_sign_up && edtName.getText().toString().isEmpty())
			error = R.string.name_empty;
		else if (email.isEmpty())
			error = R.string.email_empty;
		else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
			error = R.string.email_invalid;
		else if (id != R.id.btn_forgot_password && edtPassword.getText().toString().isEmpty())
			error = R.string.password_empty;
		Context context = GlobalState.getInstance().activity;
		if (error != 0)
			Toast.makeText(context, getString(error), Toast.LENGTH_SHORT).show();
		else if (id == R.id.btn_login)
			ApiRequests.getInstance().login(context, this, Constants.RequestParam.LOGIN, email, edtPassword.getText().toString());
		else if (id == R.id.btn_sign_up)
			ApiRequests.getInstance().registerUser(context, this, Constants.RequestParam.SIGN_UP, edtName.getText().toString(), email, "",
					edtPassword.getText().toString(), edtPhone.getText().toString(), "", false);
		else
			ApiRequests.getInstance().forgotPassword(context, this, Constants.RequestParam.FORGOT_PASSWORD, email);
	}

	public void logoutFromFacebook() {
		LoginManager.getInstance().logOut();
		FacebookLoginManager.reset();
		facebookLoginManager = null;
	}

	public void onloginsuccess(LoginResult loginResult) {
		ApiRequests.getInstance().registerUser(GlobalState.getInstance().activity, this, Constants.RequestParam.SIGN_UP, edtName.getText().toString(),
				edtEmail.getText().toString(), loginResult.getAccessToken().getUserId(), "", edtPhone.getText().toString(), "", false);
	}

	public void onlogincancel() {
		Toast.makeText(GlobalState.getInstance().activity, "Facebook login cancelled", Toast.LENGTH_SHORT).show();
	}

	public void onloginerror(FacebookException exception) {
		Toast.makeText(GlobalState.getInstance().activity, getString(R.string.on_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (facebookLoginManager != null)
			facebookLoginManager.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam param) {
	}

	/**
	 * A successful login or sign-up logs the user in; otherwise the server's message is shown.
	 */
	@Override
	public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam param) {
		ResponseBean bean = new Gson().fromJson(task.getJsonResponse().toString(), ResponseBean.class);
		ResponseDetail response = bean.getResponse();
		boolean success = response != null && "success".equalsIgnoreCase(response.result);
		if (success && param != Constants.RequestParam.FORGOT_PASSWORD)
			loggedIn(bean);
		else
			Toast.makeText(GlobalState.getInstance().activity, response != null && response.msg != null ? response.msg
					: getString(success ? R.string.contacting : R.string.on_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam param) {
		Toast.makeText(GlobalState.getInstance().activity, getString(R.string.on_fail), Toast.LENGTH_SHORT).show();
	}

	/**
	 * The server's profile wins over what was typed. A quick add-to-cart from the home grid
	 * (FROM_FRAGMENT 3) is left in cartBean and POSITION for Screen_1_updated to send.
	 */
	private void loggedIn(ResponseBean bean) {
		SharedPreferences.Editor editor = Utility.getAppPreferences(GlobalState.getInstance().activity).edit()
				.putString("email", edtEmail.getText().toString()).putString("name", edtName.getText().toString())
				.putString("phone", edtPhone.getText().toString());
		Profile profile = bean.getScreen_data() == null ? null : bean.getScreen_data().getProfile();
		if (profile != null && profile.getEmail() != null)
			editor.putString("email", profile.getEmail()).putString("name", profile.getFullname()).putString("phone", profile.getPhone());
		Bundle args = getArguments();
		if (args != null && args.getInt("FROM_FRAGMENT", -1) == 3)
			editor.putString("cartBean", new Gson().toJson((Object) args.getParcelable("cartBean"))).putInt("POSITION", args.getInt("POSITION"));
		editor.apply();
		if (bean.getResponse().auth_token != null && !bean.getResponse().auth_token.isEmpty())
			GlobalState.getInstance().database.saveAuthToken(bean.getResponse().auth_token);
		if (GlobalState.getInstance().database.getLoginStatus() == 1) {
			GlobalState.getInstance().database.setLoginEnabled(0);
			GlobalState.getInstance().screenNavigator.openSplash(true);
		}
		else {
			getActivity().onBackPressed();
			// The shop's drawer offers Profile and My Orders in place of Login now.
			GlobalState.getInstance().activity.buildNavigationDrawer(null);
		}
	}
}
