/*
 * Builds endpoint URLs by appending fixed paths to baseUrl from ServerUrls, plus one Graph API URL
 * for a page feed.
 */
package com.dortevel.master.network;

import com.dortevel.master.base.ServerUrls;

public class UrlBuilder implements ServerUrls {

    public static String launchUrl() {
        return baseUrl + "launch.php/launch";
    }

    public static String pushUrl() {
        return baseUrl + "push.php/push";
    }

    public static String screenUrl() {
        return baseUrl + "getScreen.php/screen";
    }

    /**
     * pageName and token are inserted as given, with no encoding; the fields part asks for each
     * feed post's picture, time, sender and message, plus the page name.
     */
    public static String facebookFeedUrl(String pageName, String token) {
        return "https://graph.facebook.com/v2.7/" + pageName + "?fields=feed{picture,created_time,from,message},name&access_token=" + token;
    }

    public static String searchUrl() {
        return baseUrl + "search.php/search";
    }

    public static String userFormDataUrl() {
        return baseUrl + "userformdata.php/userformdata";
    }

}
