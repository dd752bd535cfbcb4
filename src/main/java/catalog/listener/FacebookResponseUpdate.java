/*
 * Callbacks for the outcome of a Facebook share or login: success with its result, error with the
 * exception, or cancel.
 */
package catalog.listener;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;

public interface FacebookResponseUpdate {

    public void onsharesuccess(Sharer.Result result);

    public void onshareerror(FacebookException error);

    public void onsharecancel();

    public void onloginsuccess(LoginResult result);

    public void onloginerror(FacebookException error);

    public void onlogincancel();

}
