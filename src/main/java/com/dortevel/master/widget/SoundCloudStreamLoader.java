/*
 * Resolves a SoundCloud page URL into a playable stream URL for an FWAudio widget, off the UI
 * thread. doInBackground calls the SoundCloud resolve endpoint, reads the JSON reply and builds
 * the stream URL from the track's id. onPostExecute then either shows a failure toast and restores
 * the play button, or stores the URL and prepares or starts playback. The returned string carries
 * the outcome: "error" after an I/O failure, empty when the reply has no usable id, or else the
 * stream URL.
 */
package com.dortevel.master.widget;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class SoundCloudStreamLoader extends AsyncTask<String, Void, String> {

    final FWAudio audio;

    SoundCloudStreamLoader(FWAudio audio) {
        this.audio = audio;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer responseBuffer;
        HttpURLConnection connection = null;
        try {
            // Only params[0] is used, and it is encoded before being appended to the query string.
            URL streamURL = new URL("https://api.soundcloud.com/resolve.json?url=" + Uri.encode(params[0]) + "&client_id=YOUR_SOUNDCLOUD_CLIENT_ID");
            connection = (HttpURLConnection) streamURL.openConnection();
            connection.getInputStream();
            // taking response from server and storing
            // it to a StringBuffer
            InputStream responseInputStream = connection.getInputStream();
            BufferedReader responseBufferedReader = new BufferedReader(new InputStreamReader(responseInputStream));
            responseBuffer = new StringBuffer();
            String line;
            // readLine strips line breaks, and each line is followed by a carriage return instead.
            // JSON parsing accepts that as whitespace between tokens.
            while ((line = responseBufferedReader.readLine()) != null) {
                responseBuffer.append(line);
                responseBuffer.append('\r');
            }
            responseBufferedReader.close();
            String soundcloudStreamUrl = "";
            if (responseBuffer.toString() != null) {
                // A parse failure or a missing "id" field is printed and leaves the returned URL
                // empty.
                try {
                    JSONObject responseJsonObject = new JSONObject(responseBuffer.toString());
                    String trackId = responseJsonObject.getString("id");
                    soundcloudStreamUrl = "https://api.soundcloud.com/tracks/" + trackId + "/stream" + "?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            return soundcloudStreamUrl;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            return "error";
        } finally {
            // The disconnect runs on every exit from the try, including the returns inside it.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // This line is reached only after a MalformedURLException.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result.equalsIgnoreCase("error")) {
            Toast.makeText(GlobalState.getInstance().activity, "Cant Play track", Toast.LENGTH_SHORT).show();
            audio.bufferingView.setVisibility(View.GONE);
            audio.playButton.setVisibility(View.VISIBLE);
            audio.playButton.setImageResource(R.drawable.audio_button);
            audio.rootView.setVisibility(View.VISIBLE);
        } else {
            // Any result other than "error" is parsed as the audio URI, including an empty string.
            audio.audioUri = Uri.parse(result);
            audio.contentType = FWAudio.inferContentType(audio.audioUri, "");
            audio.contentType = 3;
            audio.fileExtension = "";
            // The emptiness check applies to the widget's audioUrl field.
            if (!audio.audioUrl.isEmpty()) {
                if (AppUtil.isNetworkConnected(audio.getContext())) {
                    // The global controller is already bound to this widget when its screen id and
                    // component id both match. In that case the player is prepared here only if no
                    // player session exists yet, with buffering shown first. Otherwise
                    // startPlayback takes over.
                    if (GlobalState.getInstance().mediaController != null && GlobalState.getInstance().mediaController.getScreenId() == audio.componentHolder.component.screenId && GlobalState.getInstance().mediaController.getComponentId() == audio.componentHolder.component.componentId) {
                        if (GlobalState.getInstance().playerSession == null) {
                            if (audio.bufferingView.getVisibility() == View.GONE) {
                                audio.bufferingView.setVisibility(View.VISIBLE);
                            }
                            audio.preparePlayer(true);
                            GlobalState.getInstance().mediaController.show(0);
                        }
                    } else {
                        audio.startPlayback();
                    }
                } else {
                    Toast.makeText(audio.getContext(), "Can't play as internet is not available", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(audio.getContext(), "Can't play as url is empty", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
