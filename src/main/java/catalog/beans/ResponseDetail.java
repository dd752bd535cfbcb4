/*
 * Public string fields for a reply's status, messages, token and error details.
 */
package catalog.beans;

public class ResponseDetail {
    public String msg,result,auth_token,last_login,errorMsg,errorCode;
}
