package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.design.widget.TextInputLayout;

import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.global.GlobalState;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.instappy.tcb.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * The host's part of a phone, under Robolectric: it starts the replacement server, launches
 * MainActivity against it, lets the main looper, the app's threads and the services it starts run,
 * and reads and drives the screen as a user would (texts, taps, typing, back, the drawer, a push
 * message, a screenshot). No app logic lives here. The start (Start) and the job tests use it.
 */
public class AppHost {

    /** One server per JVM: the app keeps the base URL in a static constant once read. */
    private static AppServer server;

    /** The app's singletons, emptied before each launch as a new process has them. */
    private static final String[] SINGLETONS = {
            "com.dortevel.master.global.GlobalState", "catalog.common.CatalogueGlobalSinglton",
            "com.dortevel.master.database.ContentStore", "com.dortevel.master.pagination.ResponseHandler",
            "com.dortevel.master.error.ErrorHandler", "com.dortevel.master.base.FacebookLoginManager",
            "com.dortevel.master.fragment.screen.Login_Fragment", "catalog.io.http.RequestManager",
            "catalog.io.http.HttpRequestsPayU", "catalog.db.WishlistDBHelper", "catalog.db.CartDBHelper",
            "catalog.ui.fragment.Screen_1_updated", "catalog.ui.fragment.Screen_2", "catalog.ui.fragment.Screen_3",
            "catalog.ui.fragment.ProductInfo_Screen", "catalog.beans.AdapterItemSelection"};

    public final MainActivity activity;
    public final ActivityController<MainActivity> controller;
    private int shownNotifications;
    /** The display's frame, drawn into at each step. */
    private Bitmap frame;
    private EditText typedInto;
    private int downloaded;

    private AppHost(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    public static synchronized AppServer server() throws IOException {
        if (server == null) {
            server = AppServer.start(0, Paths.get("stubs/server/data"));
        }
        return server;
    }

    public static String serverUrl() throws IOException {
        return server().baseUrl();
    }

    /** Launches MainActivity as the launcher would, with extras pointing it at the server. */
    public static AppHost launch(Intent extras) throws Exception {
        // What a phone has and Robolectric lacks: native libraries (Fresco's loader runs in its
        // test mode), an ANDROID_ID, and the runtime permissions a user grants.
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(requested);
        // A spinner tells its listener of a selection when it lays out, as Android's does, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        resetSingletons();
        // Android binds the services the app binds; Robolectric hands out only the binders it is given.
        for (ServiceInfo service : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Intent bind = new Intent().setClassName(app, service.name);
            IBinder binder = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class), bind).create().get().onBind(bind);
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
            }
        }
        Intent intent = new Intent(app, MainActivity.class).putExtra("baseUrl", serverUrl()).putExtra("appId", "1");
        if (extras != null) {
            intent.putExtras(extras);
        }
        AppHost host = new AppHost(Robolectric.buildActivity(MainActivity.class, intent).setup());
        // A phone's image pipeline keeps its memory natively; here it keeps it on the Java heap.
        ImagePipelineConfig.Builder images = ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        images.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(app, images.build());
        return host;
    }

    /** Launches the app and waits for the splash to hand over to the first screen. */
    public static AppHost start() throws Exception {
        AppHost host = launch(null);
        host.runUntil(() -> host.state().currentFragment != null
                && !host.state().currentFragment.getClass().getSimpleName().contains("Splash"), 60);
        host.settle();
        return host;
    }

    private static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    public GlobalState state() {
        return GlobalState.getInstance();
    }

    /**
     * One step of time: the main looper runs 100 ms of its clock, the app's services start, and
     * the window is drawn once, as a display would (scrolls and drawer slides move on when drawn).
     */
    public void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        runStartedServices();
        runDownloads();
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
                frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            }
            decor.draw(new Canvas(frame));
        }
        Thread.sleep(20);
    }

    /** Runs until the condition holds, at most the given seconds of the app's clock. */
    public boolean runUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            step();
        }
        return condition.getAsBoolean();
    }

    /** Runs until the screen has stayed the same for two seconds of the app's clock (30 s at most). */
    public void settle() throws InterruptedException {
        String last = "";
        int same = 0;
        for (int i = 0; i < 300 && same < 20; i++) {
            step();
            String now = title() + texts();
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
    }

    /** Android's download manager fetches what the app enqueues, then reports each download complete. */
    private void runDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (; downloaded < downloads.getRequestCount(); downloaded++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloaded));
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, Paths.get(request.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) downloaded));
        }
    }

    /** Android runs the services the app starts; Robolectric only records them. */
    private void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                String name = info != null ? info.serviceInfo.name : intent.getComponent().getClassName();
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (Exception e) {
                System.out.println("host: service not started: " + intent + ": " + e);
            }
        }
    }

    public String title() {
        CharSequence title = activity.toolbar != null ? activity.toolbar.getTitle() : null;
        return title == null ? "" : title.toString();
    }

    /** The texts a user sees (each with a text size and a box with height), in screen order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (TextView view : visibleTextViews()) {
            String text = view.getText().toString().trim();
            if (text.isEmpty() && view instanceof EditText && hint(view) != null) {
                text = "[" + hint(view) + "]";
            }
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return texts;
    }

    /** The dialog the app shows over the activity, else null. */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The window on top: a dialog the app shows over the activity, else the activity's. */
    private View top() {
        return shownDialog() != null ? shownDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** A field's hint, also where a TextInputLayout around it shows the hint for it. */
    private static CharSequence hint(TextView field) {
        for (ViewParent p = field.getParent(); field.getHint() == null && p != null; p = p.getParent()) {
            if (p instanceof TextInputLayout) {
                return ((TextInputLayout) p).getHint();
            }
        }
        return field.getHint();
    }

    private List<TextView> visibleTextViews() {
        List<TextView> views = new ArrayList<>();
        collect(top(), views, false);
        return views;
    }

    /** The shown text views under the view that a user can read, those scrolled out of sight too if asked. */
    private static void collect(View view, List<TextView> into, boolean scrolledAway) {
        if (!view.isShown() || !scrolledAway && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getTextSize() > 0 && view.getHeight() > 0) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = firstSeen(group); i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into, scrolledAway);
            }
        }
    }

    /** Screens are stacked in the fragment container; only the top one is seen. */
    private static int firstSeen(ViewGroup group) {
        return group.getId() == R.id.content_frame ? Math.max(0, group.getChildCount() - 1) : 0;
    }

    /**
     * The topmost view showing the text (drawn last), else the topmost one that contains it; one
     * scrolled out of sight is scrolled into it first, as a user would.
     */
    private TextView find(String text) throws InterruptedException {
        TextView found = find(text, visibleTextViews());
        if (found == null) {
            List<TextView> all = new ArrayList<>();
            collect(top(), all, true);
            found = find(text, all);
            if (found != null) {
                found.requestRectangleOnScreen(new Rect(0, 0, found.getWidth(), found.getHeight()), true);
                settle();
            }
        }
        return found;
    }

    /** Of the views that match, the topmost one that a tap reaches, else the topmost one. */
    private static TextView find(String text, List<TextView> views) {
        TextView exact = null, contains = null;
        for (TextView view : views) {
            String shown = view.getText().toString().trim();
            if (shown.equalsIgnoreCase(text)) {
                exact = exact == null || tappable(view) || !tappable(exact) ? view : exact;
            } else if (shown.toLowerCase().contains(text.toLowerCase())) {
                contains = contains == null || tappable(view) || !tappable(contains) ? view : contains;
            }
        }
        return exact != null ? exact : contains;
    }

    private static boolean tappable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView || v.hasOnClickListeners()) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view that shows the text, or the toolbar menu item with that title. */
    public boolean tap(String text) throws InterruptedException {
        TextView view = find(text);
        boolean done = view != null && click(view);
        if (!done && activity.toolbar != null) {
            for (int i = 0; i < activity.toolbar.getMenu().size() && !done; i++) {
                MenuItem item = activity.toolbar.getMenu().getItem(i);
                if (item.isVisible() && text.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                    done = activity.toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
                }
            }
        }
        if (!done && view != null) {
            return touch(view);
        }
        settle();
        return done;
    }

    /** Taps the view showing the text in the nearest group around the view that shows `near`. */
    public boolean tap(String text, String near) throws InterruptedException {
        TextView anchor = find(near);
        for (View v = anchor; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            List<TextView> inside = new ArrayList<>();
            collect(v, inside, true);
            TextView hit = find(text, inside);
            if (hit != null) {
                boolean done = click(hit);
                settle();
                return done;
            }
        }
        return false;
    }

    /**
     * A finger's tap, down and up in the view's middle, delivered to its window as a touch screen
     * does (for views that react to touches rather than clicks); false where the view shows no area
     * to touch or nothing takes the touch.
     */
    public boolean touch(View view) throws InterruptedException {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        boolean taken = view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return taken;
    }

    /** A tap reaches the nearest view that handles it, as a touch would. */
    public static boolean click(View view) {
        for (View v = view; v != null; ) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
            if (v.hasOnClickListeners()) {
                return v.performClick();
            }
            v = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    /** Types into the field whose hint or text matches, or into the n-th field (from 1). */
    public boolean type(String field, String text) throws InterruptedException {
        List<EditText> fields = new ArrayList<>();
        for (TextView view : visibleTextViews()) {
            if (view instanceof EditText) {
                fields.add((EditText) view);
            }
        }
        EditText target = null;
        for (EditText f : fields) {
            if (hint(f) != null && hint(f).toString().equalsIgnoreCase(field)
                    || f.getText().toString().equalsIgnoreCase(field)) {
                target = f;
            }
        }
        if (target == null && field.matches("\\d+") && Integer.parseInt(field) <= fields.size()) {
            target = fields.get(Integer.parseInt(field) - 1);
        }
        if (target != null) {
            target.requestFocus();
            target.setText(text);
            typedInto = target;
        }
        settle();
        return target != null;
    }

    /** The keyboard's action key (done, search, go) on the field typed into last. */
    public boolean enter() throws InterruptedException {
        if (typedInto != null) {
            typedInto.onEditorAction(typedInto.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        }
        settle();
        return typedInto != null;
    }

    /** Picks the item shown as the text in a drop-down list (a Spinner) on top, as a user would. */
    public boolean select(String item) throws InterruptedException {
        List<Spinner> spinners = new ArrayList<>();
        spinners(top(), spinners);
        for (Spinner spinner : spinners) {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (String.valueOf(spinner.getItemAtPosition(i)).equalsIgnoreCase(item)) {
                    spinner.setSelection(i);
                    settle();
                    return true;
                }
            }
        }
        return false;
    }

    private static void spinners(View view, List<Spinner> into) {
        if (view instanceof Spinner && view.isShown()) {
            into.add((Spinner) view);
        } else if (view instanceof ViewGroup && view.isShown()) {
            ViewGroup group = (ViewGroup) view;
            for (int i = firstSeen(group); i < group.getChildCount(); i++) {
                spinners(group.getChildAt(i), into);
            }
        }
    }

    /** The back key: it closes a dialog on top first, as on a phone. */
    public void back() throws InterruptedException {
        if (shownDialog() != null) {
            shownDialog().onBackPressed();
        } else {
            activity.onBackPressed();
        }
        settle();
    }

    /** Swipes the open drawer's rows, else the top screen's list (or scroll view), up by its height, to what follows; false when none can. */
    public boolean scroll() throws InterruptedException {
        boolean drawer = activity.drawerLayout.isDrawerOpen(Gravity.START);
        View view = scrollable(activity.findViewById(drawer ? R.id.nav_list_layout : R.id.content_frame));
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(view.getHeight());
        } else if (view != null) {
            view.scrollBy(0, view.getHeight());
        }
        settle();
        return view != null;
    }

    private static View scrollable(View view) {
        if (!view.isShown() || view.canScrollVertically(1)) {
            return view.isShown() ? view : null;
        }
        View found = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0 && found == null; i--) {
                found = scrollable(group.getChildAt(i));
            }
        }
        return found;
    }

    /** Turns the phone's network on or off; Android tells the app's receivers of the change. */
    public void setOnline(boolean online) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    public void openDrawer() throws InterruptedException {
        activity.drawerLayout.openDrawer(Gravity.START);
        settle();
    }

    /** Delivers a push message as the push service would: a RECEIVE broadcast to the app. */
    public void push(Bundle data) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtras(data);
        app.sendBroadcast(intent);
        settle();
    }

    /** The notifications posted since the last call, as "title: text". */
    public List<String> newNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        List<String> lines = new ArrayList<>();
        for (int i = shownNotifications; i < all.size(); i++) {
            Bundle extras = all.get(i).extras;
            lines.add(extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        shownNotifications = all.size();
        return lines;
    }

    /** Draws the window into a PNG file (needs Robolectric's native graphics mode). */
    public void screenshot(String file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
