package tools;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chaofanhy.garsalor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would under Robolectric: starts it from the launcher, follows the
 * activities it opens, lets the backend stand-in's replies arrive, finds and clicks views.
 */
public class App {

    /** Grants what the manifest asks for, as a user answering the permission prompts would. */
    public static void grantPermissions() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** The launcher activity, started and settled. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return show(launch);
    }

    /** Starts the activity an intent names, as the system would, and lets it settle. */
    public static Activity show(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** Destroys an activity that finished, as the system would once it leaves the screen, and settles. */
    public static void destroyFinished(Activity activity) {
        if (!activity.isFinishing()) throw new AssertionError(activity + " did not finish");
        CONTROLLERS.remove(activity).pause().stop().destroy();
        settle();
    }

    /** The user leaves for another app and comes back: the activity stops, then starts and resumes again; settles. */
    public static void awayAndBack(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        settle();
    }

    /** The activity is made anew from its saved state, as on turning the screen; returns the new one, settled. */
    public static Activity recreate(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(activity);
        controller.recreate();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** Destroys every activity still open, as leaving the app would; a test's end, so that the next test starts clean. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(CONTROLLERS.values())) {
            controller.pause().stop().destroy();
        }
        CONTROLLERS.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the activity that `from` started last (an implicit intent as the manifest routes it); else returns null. */
    public static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            ResolveInfo found = from.getPackageManager().resolveActivity(next, 0);
            if (found != null) next.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        }
        return next == null || next.getComponent() == null ? null : show(next);
    }

    /** Lets replies from the backend stand-in arrive and runs what they post to the main thread. */
    public static void settle() {
        settle(2000);
    }

    public static void settle(long millis) {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app from the launcher, accepts the privacy dialog and logs in with phone and
     * password through the app's own login screens; returns the main screen.
     */
    public static Activity login(String tel, String password) throws Exception {
        grantPermissions();
        Activity splash = launch();
        click(dialog().getWindow().getDecorView(), "同意");
        Activity login = next(splash);
        click(login.findViewById(R.id.login_account));
        Activity account = next(login);
        ((EditText) account.findViewById(R.id.username)).setText(tel);
        ((EditText) account.findViewById(R.id.password)).setText(password);
        click(account.findViewById(R.id.login_btn));
        Activity main = next(account);
        if (main == null) throw new AssertionError("login did not reach the main screen: " + ShadowToast.getTextOfLatestToast());
        return main;
    }

    /**
     * Opens a room from the main screen's room list as a user would: taps the card showing this
     * room name; returns the room screen (RoomActivity), entered and settled.
     */
    public static Activity enterRoom(Activity main, String roomName) {
        TextView name = text(main.getWindow().getDecorView(), roomName);
        if (name == null) throw new AssertionError("no room card shows \"" + roomName + "\"");
        View item = name;
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) item = (View) item.getParent();
        click(item);
        Activity room = next(main);
        if (room == null) throw new AssertionError("the room did not open: " + ShadowToast.getTextOfLatestToast());
        return room;
    }

    /**
     * Makes the room singletons as a new app process has them (Robolectric keeps static fields
     * from one test to the next): closes the last test's socket, forgets its room, RTC channels,
     * music list, screens, EventBus subscribers and signed-in user. Call it first in a test
     * (@Before), before App.login.
     */
    public static void newProcess() {
        if (app.room.SocketManager.instance != null) app.room.SocketManager.instance.release();
        app.room.HallSocketManager.instance = null;
        app.room.RoomState.instance = null;
        app.room.RoomJoinManager.instance = null;
        app.room.MusicManager.instance = null;
        app.room.AgoraManager.instance = null;
        app.room.AgoraManager.getInstance().init(RuntimeEnvironment.getApplication());
        for (Activity stale : com.garsalor.ui.base.BaseActivity.activityStack) org.greenrobot.eventbus.EventBus.getDefault().unregister(stale);
        com.garsalor.ui.base.BaseActivity.activityStack.clear();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        app.core.AppConfig.setUser(null);
        app.core.AppConfig.config = null;
        app.core.AppConfig.authorization = null;
        com.garsalor.data.model.User saved = com.garsalor.data.model.User.read(RuntimeEnvironment.getApplication());
        if (!saved.token.isEmpty()) app.core.AppConfig.setAuthorization(saved.tokenType, saved.token); // as MainApplication.initApp
    }

    /** The first view showing exactly this text in any window (activities, dialogs, popups), newest window first. */
    public static TextView onScreen(String text) {
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            TextView found = text(windows.get(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The dialog on top, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The first visible view under root that shows exactly this text. */
    public static TextView text(View root, String text) {
        for (TextView view : texts(root)) {
            if (view.getText().toString().equals(text)) return view;
        }
        return null;
    }

    public static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    static void collect(View view, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), found);
        }
    }

    /** Clicks the view showing this text under root and settles. */
    public static void click(View root, String text) {
        TextView view = text(root, text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\"");
        view.performClick();
        settle();
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    public static void print(String title, View root) {
        System.out.println("== " + title);
        for (TextView view : texts(root)) {
            System.out.println(view.getClass().getSimpleName() + ": " + view.getText());
        }
    }
}
