/*
 * Sends the app's server requests, each on an HttpTask thread kept in threads at the index equal
 * to its type code. Registration, launch, dirty-data, push-token and form requests start at once
 * if their slot has no live task, and are dropped otherwise. Screen, component and search requests
 * are checked for an identical running or queued request, then pushed to the front of their queue.
 * startNext runs a queue head when its slot is idle, and onRequestFinished drains the rest.
 * Starting them also toggles the shared header and content views.
 */
package com.dortevel.master.network;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.View;

import com.dortevel.master.base.ComponentHolder;
import com.dortevel.master.base.LoadState;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.base.ServerUrls;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.fragment.screen.Screen_17;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.net.HttpTask;
import com.dortevel.master.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager implements ScreenMarker, ServerUrls {
    final String tag = RequestManager.class.getSimpleName();
    /**
     * Slots by type code: 0 register, 1 launch, 2 screen, 3 component, 4 dirty data, 5 search, 6
     * push token, 7 form. A slot keeps its task after it ends, so isRunning checks the task's
     * state, not null.
     */
    public HttpTask[] threads = new HttpTask[11];
    /**
     * New entries go in at index 0 and startNext takes index 0, so the latest request runs first
     * and older ones wait behind it.
     */
    ArrayList<PendingRequest> screenRequests = new ArrayList<>(5);
    ArrayList<PendingRequest> searchRequests = new ArrayList<>(2);
    ArrayList<PendingRequest> componentRequests = new ArrayList<>(2);

    /**
     * Registers the device in slot 0 with four fixed fields instead of the common parameters; a
     * call while a registration is live does nothing.
     */
    public void registerDevice() {
        if (!isRunning(0)) {
            List<Pair> params = new ArrayList<>(4);
            params.add(new Pair("app_id", GlobalState.getInstance().apiKey));
            params.add(new Pair("device_id", GlobalState.getInstance().deviceId));
            params.add(new Pair("Framework_Version", "1.9"));
            params.add(new Pair("platform", "1"));
            ComponentHolder holder = new ComponentHolder();
            holder.text = "register_data_tag";
            holder.url = "";
            HttpTask httpTask = new HttpTask(params, registerUrl, holder, (byte) 0);
            threads[0] = httpTask;
            httpTask.start();
        }
    }

    /**
     * Reports stored screen timestamps under type 4; it is skipped while a dirty request is live
     * or GlobalState.isBusy is set.
     */
    public void sendDirtyData() {
        final byte type = (byte) 4;
        if (!isRunning(type) && !GlobalState.getInstance().isBusy) {
            // The current screen's dirtyFlag is set to 4 before any database work, even when no
            // request ends up being sent.
            if (GlobalState.getInstance().screenNavigator.currentScreen != null)
                GlobalState.getInstance().screenNavigator.currentScreen.dirtyFlag = 4;
            ContentStore obj = new ContentStore(GlobalState.getInstance().context);
            Cursor cursor;
            JSONArray timeStampsArray = new JSONArray();
            boolean isDirtyScreens = false;
            try {
                obj.open();
                cursor = obj.getScreenTimeStamps();

                // The request is sent whenever the cursor has rows, even if every row then fails
                // to become JSON.
                if (cursor.getCount() > 0) {
                    isDirtyScreens = true;
                }
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("screen_id", cursor.getInt(cursor.getColumnIndex("screen_id")));
                        data.put("server_time", cursor.getString(cursor.getColumnIndex("time_stamp")));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // Only rows where both puts succeeded are sent; a row whose put threw has
                    // fewer than two keys and is skipped.
                    if (data.length() == 2) {
                        timeStampsArray.put(data);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (SQLException e2) {
                e2.printStackTrace();
            } finally {
                // The store is closed whether or not reading failed.
                try {
                    obj.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (isDirtyScreens) {
                Log.e("=DIRTY Array", timeStampsArray.toString());
                List<Pair> params = new ArrayList<>(8);
                params = addCommonParams(params);

                // The array is sent as text; for example, rows for screens 3 and 9 give
                // [{"screen_id":3,"server_time":...},{"screen_id":9,"server_time":...}].
                params.add(new Pair("screen_data", timeStampsArray.toString()));
                Log.e("= DIRTY URL", "=========" + dirtyFlagUrl);
                ComponentHolder holder = new ComponentHolder();
                holder.text = "dirty_request";
                holder.url = "";
                HttpTask httpTask = new HttpTask(params, dirtyFlagUrl, holder, type);
                threads[4] = httpTask;
                httpTask.start();
            }
        }
    }

    /**
     * Fetches launch data in slot 1 with only the seven common parameters.
     */
    public void requestLaunch() {
        if (!isRunning(1)) {
            List<Pair> params = new ArrayList<>(7);
            params = addCommonParams(params);

            ComponentHolder holder = new ComponentHolder();
            holder.text = "launch_data_tag";
            holder.url = "";
            HttpTask httpTask = new HttpTask(params, UrlBuilder.launchUrl(), holder, (byte) 1);
            threads[1] = httpTask;
            httpTask.start();
        }
    }

    /**
     * Sends the push token in slot 6; a token sent while an earlier one is still live is dropped
     * and not retried.
     */
    public void sendPushToken(String token) {
        if (!isRunning(6)) {
            List<Pair> params = new ArrayList<>(8);
            params = addCommonParams(params);
            params.add(new Pair("pushToken", token));
            ComponentHolder holder = new ComponentHolder();
            holder.text = "pushToken";
            holder.url = "";
            HttpTask httpTask = new HttpTask(params, UrlBuilder.pushUrl(), holder, (byte) 6);
            threads[6] = httpTask;
            httpTask.start();
        }
    }

    /**
     * Queues a search for query from offset index. Returns false if the same URL and parameters
     * are running in slot 5 or already queued. With canSchedule false it still returns true but
     * queues nothing, so the call then only checks for duplicates.
     */
    public boolean search(String query, int index, boolean canSchedule) {
        List<Pair> params = new ArrayList<>(9);
        params = addCommonParams(params);

        // After the seven common pairs, searchItem and offset land at indices 7 and 8; startNext
        // reads the offset by that position.
        params.add(new Pair("searchItem", query));
        params.add(new Pair("offset", "" + index));
        ComponentHolder holder = new ComponentHolder();
        holder.text = "search_data";
        holder.url = query;
        PendingRequest p = new PendingRequest(this, params, UrlBuilder.searchUrl(), holder, (byte) 5);

        if (isSameThreadRequest(threads[5], p)) return false;

        if (isQueued((byte) 5, p)) return false;

        if (canSchedule) {
            searchRequests.add(0, p);
            startNext((byte) 5);
        }
        return true;
    }

    /**
     * Posts a form's data in slot 7 with send_email set to "1"; formId is added as an Integer, not
     * as a string.
     */
    public void submitForm(int formId, String formData) {
        if (!isRunning(7)) {
            List<Pair> params = new ArrayList<>(9);
            params = addCommonParams(params);
            ComponentHolder holder = new ComponentHolder();
            params.add(new Pair("screen_id", formId));
            params.add(new Pair("form_data", formData));
            params.add(new Pair("send_email", "1"));
            holder.text = "dynamic_form";
            holder.url = "";
            HttpTask httpTask = new HttpTask(params, UrlBuilder.userFormDataUrl(), holder, (byte) 7);
            threads[7] = httpTask;
            httpTask.start();
        }
    }

    /**
     * Works like search but for screen pages under type 2. isTab selects a tab_screen holder that
     * carries the screen id in url. holder.type always carries screenId so that startNext can
     * match it with the current screen.
     */
    public boolean requestScreen(int screenId, int pageIndex, boolean canSchedule, boolean isTab) {
        List<Pair> params = new ArrayList<>(9);
        params = addCommonParams(params);
        params.add(new Pair("screen_id", "" + screenId));
        params.add(new Pair("offset", "" + pageIndex));
        ComponentHolder holder = new ComponentHolder();
        if (isTab) {
            holder.text = "tab_screen";
            holder.url = "" + screenId;
        } else {
            holder.text = "screen_data";
            holder.url = "";
        }
        holder.type = screenId;
        PendingRequest p = new PendingRequest(this, params, UrlBuilder.screenUrl(), holder, (byte) 2);

        if (isSameThreadRequest(threads[2], p)) return false;
        if (isQueued((byte) 2, p)) return false;

        if (canSchedule) {
            screenRequests.add(0, p);
            startNext((byte) 2);
        }
        return true;
    }

    /**
     * Queues a component fetch under type 3 at baseUrl plus urlStr. The caller's params list is
     * changed in place: screen_id is appended after the caller's own pairs and the common pairs
     * follow, so positions differ from screen and search requests.
     */
    public boolean requestComponent(int screenId, final View pagerView, List<Pair> params, String urlStr, boolean canSchedule) {
        params.add(new Pair("screen_id", "" + screenId));
        params = addCommonParams(params);

        ComponentHolder holder = new ComponentHolder();
        holder.text = "component_data";
        holder.url = "" + screenId;
        holder.type = screenId;
        holder.view = pagerView;
        PendingRequest p = new PendingRequest(this, params, baseUrl + urlStr, holder, (byte) 3);

        if (isSameThreadRequest(threads[3], p)) return false;
        if (isQueued((byte) 3, p)) return false;

        if (canSchedule) {
            componentRequests.add(0, p);
            startNext((byte) 3);
        }
        return true;
    }

    /**
     * Queues a type 3 GET for the full urlStr with the caller's params as given, adding no common
     * pairs and no screen id. It shares slot 3 and its queue with requestComponent.
     */
    public boolean requestComponentView(View pagerView, List<Pair> params, String urlStr, boolean canSchedule) {
        ComponentHolder holder = new ComponentHolder();
        holder.text = "component_data";
        holder.view = pagerView;
        holder.state = 1;
        holder.httpMethod = "GET";
        PendingRequest p = new PendingRequest(this, params, urlStr, holder, (byte) 3);

        if (isSameThreadRequest(threads[3], p)) return false;
        if (isQueued((byte) 3, p)) return false;

        if (canSchedule) {
            componentRequests.add(0, p);
            startNext((byte) 3);
        }
        return true;
    }

    /**
     * Reports whether an equal request already waits in the queue for type; types that have no
     * queue give false.
     */
    private boolean isQueued(byte type, PendingRequest p) {
        switch (type) {
            case 2:
                boolean inQueue = false;
                for (int i = 0; i < screenRequests.size(); i++) {
                    if (isSameRequest(screenRequests.get(i), p)) {
                        inQueue = true;
                        break;
                    }
                }
                return inQueue;
            case 3:
                inQueue = false;
                for (int i = 0; i < componentRequests.size(); i++) {
                    if (isSameRequest(componentRequests.get(i), p)) {
                        inQueue = true;
                        break;
                    }
                }
                return inQueue;
            case 5:
                inQueue = false;
                for (int i = 0; i < searchRequests.size(); i++) {
                    if (isSameRequest(searchRequests.get(i), p)) {
                        inQueue = true;
                        break;
                    }
                }
                return inQueue;
            default:
                return false;
        }
    }

    // A finished task is interrupted and counts as idle; only a live task counts as running.
    protected boolean isRunning(int index) {
        HttpTask thread = threads[index];
        if (thread != null) {
            if (thread.state == LoadState.FINISHED.ordinal()) {
                try {
                    thread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (thread.isAlive()) return true;
            else if (thread.isInterrupted()) ;
        }
        return false;
    }

    /**
     * Two requests match when their URLs are equal and their parameter lists match pair by pair.
     */
    private boolean isSameRequest(PendingRequest request, PendingRequest p) {
        boolean isSame = request.url.equals(p.url);
        if (!isSame) return false;
        isSame = haveSameParams(request.params, p.params);
        return isSame;
    }

    /**
     * A finished task in the slot is interrupted and never matches. Any task not yet finished is
     * compared by URL and parameters, whether or not its thread is alive.
     */
    private boolean isSameThreadRequest(HttpTask thread, PendingRequest p) {
        if (thread != null) {
            if (thread.state == LoadState.FINISHED.ordinal()) {
                try {
                    thread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                boolean isSame = thread.getUrl().equals(p.url);
                if (!isSame) return false;
                isSame = haveSameParams(thread.getParameters(), p.params);
                return isSame;
            }
        }
        return false;
    }

    /**
     * Order matters: [(a,1),(b,2)] and [(b,2),(a,1)] have the same size but differ at index 0, so
     * they count as different. Values are compared with equals, so the String "7" and the Integer
     * 7 differ.
     */
    private boolean haveSameParams(List<Pair> request, List<Pair> params) {
        if (request.size() != params.size()) return false;

        for (int i = 0; i < request.size(); i++) {
            Pair first = request.get(i);
            Pair second = params.get(i);
            boolean isSame = first.first.equals(second.first);
            if (!isSame) return false;
            isSame = first.second.equals(second.second);
            if (!isSame) return false;
        }
        return true;
    }

    /**
     * Starts the next queued request of this type; for types with no queue, startNext returns at
     * once.
     */
    public void onRequestFinished(HttpTask task, byte type) {
        startNext(type);
    }

    private void startNext(byte type) {
        // An empty queue ends here. If the slot is busy, the head stays queued until a later
        // startNext call, such as one from onRequestFinished.
        if (queueFor(type) == null || queueFor(type).size() <= 0) return;
        PendingRequest p = queueFor(type).get(0);
        if (isRunning(type)) return;
        switch (type) {
            case 2:
                threads[2] = new HttpTask(p.params, p.url, p.data, p.type);
                threads[2].start();
                try {
                    // Applies only when the request is for the screen now shown. Page 0 shows
                    // headerLayout and hides contentFrame, and later pages do the reverse. For
                    // example, offset "0" for screen 12 while screen 12 is current hides the
                    // content frame.
                    if (p.data.type != -1 && GlobalState.getInstance().screenNavigator.currentScreen != null && p.data.type == GlobalState.getInstance().screenNavigator.currentScreen.screenId) {
                        // index 8 is the "offset" parameter
                        String pageIndex = (String) p.params.get(8).second;
                        if (Integer.parseInt(pageIndex) == 0) {
                            GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
                            GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
                        } else {
                            GlobalState.getInstance().contentFrame.setVisibility(View.VISIBLE);
                            GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The head is removed only after its task has started, even if the view update
                // above threw.
                queueFor(type).remove(0);
                break;
            case 3:
                threads[3] = new HttpTask(p.params, p.url, p.data, p.type);
                threads[3].start();
                try {
                    // A component request for the current screen always shows the header and hides
                    // the content, with no page check.
                    if (p.data.type != -1 && GlobalState.getInstance().screenNavigator.currentScreen != null && p.data.type == GlobalState.getInstance().screenNavigator.currentScreen.screenId) {
                        GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
                        GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                queueFor(type).remove(0);
                break;
            case 5:
                threads[5] = new HttpTask(p.params, p.url, p.data, p.type);
                threads[5].start();
                try {
                    // On any screen other than Screen_17, the whole search queue is cleared, so
                    // pending searches are dropped.
                    if (GlobalState.getInstance().screenNavigator.currentScreen != null && GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_17) {
                        // index 8 is the "offset" parameter
                        String pageIndex = (String) p.params.get(8).second;
                        if (Integer.parseInt(pageIndex) == 0) {
                            GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
                            GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
                        } else {
                            GlobalState.getInstance().contentFrame.setVisibility(View.VISIBLE);
                            GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
                        }
                    } else
                        searchRequests.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The size check is needed because the clear above may already have emptied the
                // queue.
                if (queueFor(type).size() > 0) queueFor(type).remove(0);
                break;
        }
    }

    /**
     * Maps a queued type code to its list and gives null for every other type, which startNext
     * treats as an empty queue.
     */
    private ArrayList<PendingRequest> queueFor(byte type) {
        switch (type) {
            case 2:
                return screenRequests;
            case 3:
                return componentRequests;
            case 5:
                return searchRequests;
            default:
                return null;
        }
    }

    /**
     * Appends seven pairs in a fixed order to params and returns the same list: app_id, device_id,
     * authToken, api_version, app_call, device_os and device_version. app_call is "wizard" only
     * when the running package is com.dortevel.wizard, and "client" otherwise.
     */
    private List<Pair> addCommonParams(List<Pair> params) {
        params.add(new Pair("app_id", GlobalState.getInstance().apiKey + ""));
        Log.e("##app_id == ", GlobalState.getInstance().apiKey + "");
        params.add(new Pair("device_id", GlobalState.getInstance().deviceId));
        Log.e("##deviceid == ", GlobalState.getInstance().deviceId);
        params.add(new Pair("authToken", GlobalState.getInstance().database.getAuthToken()));
        params.add(new Pair("api_version", "1.9"));
        Log.e("##api_version == ", "1.9");
        if (GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard"))
            params.add(new Pair("app_call", "wizard"));
        else params.add(new Pair("app_call", "client"));
        params.add(new Pair("device_os", AppUtil.getDeviceName()));
        params.add(new Pair("device_version", Build.VERSION.SDK_INT + ""));
        return params;
    }
}
