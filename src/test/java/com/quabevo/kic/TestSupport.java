package com.quabevo.kic;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quabevo.kic.Activity.Activity.Dashboard;
import com.quabevo.kic.Activity.Activity.Splash;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.stub.WebServiceStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Starts the app as Android would, against the web-service stand-in, and waits for its tasks. */
public final class TestSupport {
    private static WebServiceStub service;

    private TestSupport() {
    }

    /** Starts the stand-in once and points the app at it. */
    public static void useService() throws Exception {
        if (service == null) {
            service = WebServiceStub.start(0);
        }
        Constants.webServiceUrl = "http://127.0.0.1:" + service.port() + "/mobile_ws/";
    }

    /** The launcher activity, built from the launcher intent that the manifest declares. */
    public static Splash launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity(Splash.class, main).setup().get();
    }

    /** Launches the app, lets the splash pass and opens the Dashboard it starts, logged in. */
    public static Dashboard dashboard() throws Exception {
        useService();
        Splash splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dashboard dashboard = open(splash, Dashboard.class);
        drain();
        return dashboard;
    }

    /** Builds the activity that the given one started last, as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next intent that the activity started, past the system's permission prompts. */
    public static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** The fragment on a page of an activity's ViewPager. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(Activity activity, int viewPagerId, int position) {
        ViewPager pager = activity.findViewById(viewPagerId);
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** Waits until every AsyncTask has finished and the main looper has run what they posted. */
    public static void drain() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Points the app at a 127.0.0.1 port that nothing listens on. */
    public static void useUnreachableService() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            Constants.webServiceUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/mobile_ws/";
        }
    }

    /** Runs the tap against a service that takes the request but never answers, recreates the activity as a rotation does, then lets the request fail. */
    public static void rotateDuringRequest(Activity activity, Runnable tap) throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            Constants.webServiceUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/mobile_ws/";
            tap.run();
            activity.recreate();
            shadowOf(getMainLooper()).idle();
        }
        drain();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls a materialdrawer Drawer's list to an item (the header is position 0) and taps it. */
    public static void tapDrawerItem(Activity activity, int position) {
        android.support.v7.widget.RecyclerView list =
                activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
