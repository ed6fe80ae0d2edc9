/*
 * Drives the app under Robolectric as the system and the user would. A stack of Records mirrors
 * the app's single task. settle() repeatedly advances the main looper in real time and lets step()
 * carry out what the app asked of Android. It stops once the app stays quiet, its RxJava timers
 * are not about to fire and no loading dialog shows. The constructor's scheduler hooks fill the
 * timer maps that settle() consults, and every user action ends with settle().
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;
import com.lge.media.lgsoundbar.connection.wifi.WiFiDeviceService;
import com.lge.media.lgsoundbar.setup.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Plays Android's part around the app under Robolectric: starts the launcher activity and every
 * activity the app starts, delivers their results, creates the services the app starts or binds,
 * answers runtime permission requests as the system dialog would, keeps the task's top activity
 * for ActivityManager, and lets the app's timers run in real time. Each screen reached can be shown
 * (its visible texts, and a PNG of it) and its buttons tapped by their text.
 */
public class AndroidHost {

    /**
     * How long nothing may change after the last change or timer run before settle() returns: 300
     * ms.
     */
    private static final long QUIET_MS = 300;
    /**
     * RxJava 3 computation timers due within 5.5 s keep settle() waiting; later ones are left
     * pending.
     */
    private static final long TIMER_HORIZON_MS = 5500;
    /** The setup's BLE scan (RxJava 2, as RxAndroidBle) runs 10 s. */
    private static final long BLE_TIMER_HORIZON_MS = 11000;
    /**
     * Upper bound on one settle() call, 20 s of wall time, after which it returns whatever the
     * state.
     */
    private static final long SETTLE_MAX_MS = 20000;
    /**
     * How long tap() and touch() wait for a view showing the label before giving up: 60 s.
     */
    private static final long TAP_WAIT_MS = 60000;

    /** One started activity, with the activity that started it and the request code it gave. */
    static final class Record {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;
        /**
         * True while the activity is at least started. It turns false once the activity is stopped
         * beneath another, and step() or finishActivity later restarts and resumes it.
         */
        boolean resumed = true;

        Record(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** A runtime permission request waiting for the user, shown as the system's dialog. */
    static final class PermissionRequest {
        final Activity activity;
        final String[] permissions;
        final int requestCode;

        PermissionRequest(Activity activity, String[] permissions, int requestCode) {
            this.activity = activity;
            this.permissions = permissions;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ordered bottom to top; the last entry is the activity on screen.
     */
    private final List<Record> stack = new ArrayList<>();
    /**
     * One controller per service class, created once and reused for every start and bind.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Refusals counted per permission, used to decide whether the app may still show a rationale.
     */
    private final Map<String, Integer> denials = new HashMap<>();
    /**
     * Keys of pending delayed tasks, mapped to their due time in wall-clock milliseconds. Entries
     * leave when the task runs or is disposed.
     */
    private final Map<Object, Long> timers = new ConcurrentHashMap<>();
    private final Map<Object, Long> bleTimers = new ConcurrentHashMap<>();
    /**
     * Runnables from meanwhile(), run at the start of every step().
     */
    private final List<Runnable> outside = new ArrayList<>();
    private final PrintStream out;
    private final File screensDir;
    /**
     * The permission request awaiting an answer. While it is set, settle() returns and tap()
     * answers it instead of clicking views.
     */
    private PermissionRequest permissionRequest;
    /** Timers running, and when one last ran: the work it handed to another thread may still be on its way to the main looper. */
    private final AtomicInteger timersRunning = new AtomicInteger();
    private volatile long timerRan;
    /**
     * Name and texts of the last screen printed, so show() skips repeats.
     */
    private String lastScreen = "";
    private int screenCount = 0;

    public AndroidHost(PrintStream out, File screensDir) {
        this.out = out;
        this.screensDir = screensDir;
        // The hooks replace the computation schedulers the app gets from RxJava 3 and RxJava 2,
        // which is why they are installed before any app code runs.
        RxJavaPlugins.setComputationSchedulerHandler(this::trackTimers);
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(this::trackTimers2);
        // Providers are created before any activity, as the platform does at process start.
        installProviders();
        setWifi(true);
        setBluetooth(true);
        setLocationServices(true);
    }

    /** The manifest's content providers, which Android creates with the process. */
    @SuppressWarnings("unchecked")
    private void installProviders() {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            // Each provider class named in the manifest is loaded by reflection; a missing class
            // fails the host with IllegalStateException.
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the phone's state

    public void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    public void setWifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
        // Turning Wi-Fi off leaves a connected mobile network, so the app still sees itself
        // online, only not on Wi-Fi.
        NetworkInfo info = on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(on ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        // Capabilities are set for the active network just installed, so checks through
        // NetworkCapabilities agree with NetworkInfo.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** The phone on the Wi-Fi network of that name, as WifiManager reports it. */
    public void setWifiNetwork(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    public void setBluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
    }

    public void setLocationServices(boolean on) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(on);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    // ---- running the app

    /** Opens the app from the launcher, as tapping its icon does. */
    public void launch() {
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public void launch(Intent intent) {
        launch(intent, SplashActivity.class);
    }

    /** Opens one of the app's screens directly, as the system would for a notification or link. */
    public void launch(Intent intent, Class<? extends Activity> type) {
        // The component is set explicitly, so the intent reaches the given class whatever its
        // action.
        intent.setComponent(new ComponentName(app, type));
        // Services are created first, so the first activity's bindService finds a binder.
        createServices();
        startActivity(null, intent, -1);
        settle();
    }

    /** Closes every screen, as swiping the app away does, and opens it again from the launcher. */
    public void relaunch() {
        relaunch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public void relaunch(Intent intent) {
        // finish() only marks the activities; the settle() below destroys them before the new
        // launch.
        for (Activity activity : activities()) {
            activity.finish();
        }
        settle();
        launch(intent);
    }

    public Activity top() {
        // Null when no activity is open.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Record record : stack) {
            list.add(record.controller.get());
        }
        return list;
    }

    /** Runs at every step of the app: what the world around the phone does meanwhile (a device answering the app's discovery). */
    public void meanwhile(Runnable work) {
        outside.add(work);
    }

    public boolean isServiceRunning(Class<?> type) {
        return services.containsKey(type);
    }

    /**
     * Runs the app until it waits for the user: activities started and finished, results
     * delivered, timers due within a few seconds run out, no loading dialog up, the main looper idle.
     */
    public void settle() {
        long start = System.currentTimeMillis();
        long lastChange = start;
        long lastTick = start;
        while (System.currentTimeMillis() - start < SETTLE_MAX_MS) {
            long now = System.currentTimeMillis();
            // Advances the looper's clock by the wall time since the last pass. postDelayed work
            // then falls due at the same pace as the real timers running on other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - lastTick)));
            lastTick = now;
            boolean changed = step();
            // Any change or pending looper work restarts the quiet period.
            if (changed || !shadowOf(Looper.getMainLooper()).isIdle()) {
                lastChange = System.currentTimeMillis();
                continue;
            }
            // A pending permission dialog waits for the user, so settle() returns at once.
            if (permissionRequest != null) {
                break;
            }
            // Quiet means 300 ms with no change and no timer run, no timer task still running,
            // none due soon and no loading dialog. For example, a change at t with nothing after
            // it returns at about t + 300 ms.
            if (System.currentTimeMillis() - Math.max(lastChange, timerRan) > QUIET_MS && timersRunning.get() == 0 && !timerDueSoon() && !loading()) {
                break;
            }
            // Short real sleeps let background threads make progress between passes.
            sleep(20);
        }
    }

    /** One pass over what Android would do next; true when something changed. */
    private boolean step() {
        boolean changed = false;
        // The world's work runs first, so a device's answer is in place before the app's next
        // step.
        outside.forEach(Runnable::run);
        Intent service;
        // A started service is created on its first start and then given the intent through
        // onStartCommand.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        for (Map.Entry<Class<?>, ServiceController<? extends Service>> entry : new ArrayList<>(services.entrySet())) {
            // A service that stopped itself is destroyed and forgotten.
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                entry.getValue().destroy();
                services.remove(entry.getKey());
                changed = true;
            }
        }
        // Only one permission request is held at a time; a new one is taken from the top activity
        // only when none is pending.
        if (permissionRequest == null && top() != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            if (request != null) {
                permissionRequest = new PermissionRequest(top(), request.requestedPermissions, request.requestCode);
                // The shadow's last request is cleared so the same request is not taken again
                // after it is answered.
                ReflectionHelpers.setField(shadowOf(top()), "lastRequestedPermission", null);
                changed = true;
            }
        }
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            // An explicit intent for this app's own package opens one of its activities; an
            // implicit intent or another package's component goes to openSystemScreen.
            if (started.intent.getComponent() != null && started.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                startActivity(top(), started.intent, started.requestCode);
            } else {
                openSystemScreen(started.intent, started.requestCode);
            }
            changed = true;
        }
        // For each activity recorded in ShadowTaskActivity.affinityFinished, every activity below
        // it in the stack is finished, bottom up, stopping at that activity.
        for (Activity activity : new ArrayList<>(ShadowTaskActivity.affinityFinished)) {
            ShadowTaskActivity.affinityFinished.remove(activity);
            for (Record record : stack) {
                if (record.controller.get() == activity) {
                    break;
                }
                record.controller.get().finish();
            }
        }
        // Walks from the top down so that removing a record does not skip the one below it.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Record record = stack.get(i);
            if (record.controller.get().isFinishing()) {
                finishActivity(record);
                changed = true;
            }
        }
        // A top activity left stopped is restarted, started and resumed here.
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).resumed) {
            Record record = stack.get(stack.size() - 1);
            record.controller.restart().start().resume();
            record.resumed = true;
            changed = true;
        }
        if (changed) {
            // ActivityManager's task list is refreshed only when something changed.
            updateTasks();
        }
        return changed;
    }

    /**
     * caller is null for launch() and the top activity for starts found by step(); requestCode -1
     * means no result is expected.
     */
    private void startActivity(Activity caller, Intent intent, int requestCode) {
        Class<? extends Activity> type = activityClass(intent);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the highest instance of the class and everything above
        // it. The instance itself is finished too, so a new one is built. The records leave the
        // stack on the next step().
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    for (int j = stack.size() - 1; j >= i; j--) {
                        stack.get(j).controller.get().finish();
                    }
                    break;
                }
            }
        }
        // Order as on a device: the old top pauses, the new one is created, started and resumed,
        // and then the old one stops.
        if (!stack.isEmpty()) {
            Record below = stack.get(stack.size() - 1);
            if (below.resumed) {
                below.controller.pause();
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Record(controller, caller, intent, requestCode));
        // The task list is updated before setup(), so ActivityManager already reports the new
        // activity as top while it runs onCreate.
        updateTasks();
        controller.setup();
        if (stack.size() > 1) {
            Record below = stack.get(stack.size() - 2);
            // An activity already finishing is not stopped here; finishActivity stops and destroys
            // it.
            if (below.resumed && !below.controller.get().isFinishing()) {
                below.controller.stop();
                below.resumed = false;
            }
        }
    }

    private void finishActivity(Record record) {
        // Removed first, so top() and the task list already show the activity beneath during the
        // callbacks below.
        stack.remove(record);
        Activity activity = record.controller.get();
        if (record.resumed) {
            record.controller.pause();
        }
        record.controller.stop().destroy();
        updateTasks();
        Record top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        boolean resume = top != null && !top.resumed && !top.controller.get().isFinishing();
        if (resume) {
            top.controller.restart().start();
        }
        // As Android: a result reaches its caller after onStart and before onResume.
        if (record.requestCode >= 0 && record.caller != null && !record.caller.isFinishing()) {
            // Only a start with requestCode 0 or more gets a result, and only while its caller is
            // alive. launch() passes -1, so the first activity never reports one.
            shadowOf(record.caller).receiveResult(record.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        if (resume) {
            top.controller.resume();
            top.resumed = true;
        }
    }

    /**
     * Another app's screen: the system's permission dialog (answered by tap), or a settings page,
     * where the user turns on what the app asked for and comes back. Anything else (a browser, the
     * store) is shown by its intent, and back returns.
     */
    private void openSystemScreen(Intent intent, int requestCode) {
        // valueOf turns a null action into "null", so the comparisons below never throw.
        String action = String.valueOf(intent.getAction());
        if (action.equals("android.content.pm.action.REQUEST_PERMISSIONS")) {
            // Permission requests are taken from the activity's shadow in step(), so the intent
            // itself is ignored.
            return;
        }
        // Settings pages answer RESULT_CANCELED, as the user leaves them with back; only the
        // Bluetooth enable dialog answers RESULT_OK.
        int result = Activity.RESULT_CANCELED;
        String done = "back to the app";
        if (action.equals(BluetoothAdapter.ACTION_REQUEST_ENABLE)) {
            setBluetooth(true);
            // The broadcast tells the app's receivers about the state the setting changed.
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
            result = Activity.RESULT_OK;
            done = "Bluetooth turned on";
        } else if (action.equals(Settings.ACTION_WIFI_SETTINGS)) {
            setWifi(true);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                    ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()));
            done = "Wi-Fi turned on, back to the app";
        } else if (action.equals(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) {
            setLocationServices(true);
            app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
            done = "location turned on, back to the app";
        }
        out.println("   (system screen " + action + (intent.getData() != null ? " " + intent.getData() : "") + ": " + done + ")");
        if (requestCode >= 0 && top() != null) {
            // The result goes to the top activity, which may not be the one that started the
            // screen.
            shadowOf(top()).receiveResult(intent, result, null);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Assumes a component is set, which holds for launch() and for in-package intents from
            // step().
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
    }

    /** ActivityManager.getAppTasks: the app's one task, topped by the top activity. */
    private void updateTasks() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (top() == null) {
            shadowOf(am).setAppTasks(Collections.emptyList());
            return;
        }
        // The app always appears as one task, with the bottom activity as its base and the top one
        // as its top; an empty stack reports no tasks.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = top().getComponentName();
        info.baseActivity = stack.get(0).controller.get().getComponentName();
        shadowOf(task).setTaskInfo(info);
        shadowOf(am).setAppTasks(Collections.singletonList(task));
    }

    // ---- services

    /**
     * The services the launcher's first activity starts: the Wi-Fi service always, the Bluetooth
     * service with the Bluetooth permission (as SoundbarBaseActivity starts them). They are created
     * before anything binds, so that a bind finds their binder.
     */
    private void createServices() {
        service(WiFiDeviceService.class);
        // BluetoothDeviceService needs BLUETOOTH_CONNECT; without it only the Wi-Fi service runs
        // until a grant in answerPermission.
        if (bluetoothAllowed()) {
            service(BluetoothDeviceService.class);
        }
    }

    private boolean bluetoothAllowed() {
        return app.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    private ServiceController<? extends Service> service(Class<? extends Service> type) {
        ServiceController<? extends Service> controller = services.get(type);
        if (controller == null) {
            Intent intent = new Intent(app, type);
            controller = Robolectric.buildService(type, intent).create();
            // onBind is called once here, and the binder is registered for any bindService with
            // this intent's component.
            IBinder binder = controller.get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), binder);
            services.put(type, controller);
        }
        return controller;
    }

    private void startService(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Every start is delivered with flags 0 and start id 1.
            service(type).withIntent(intent).startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no service for " + intent, e);
        }
    }

    /** The notification the foreground services show, or null. */
    public Notification notification() {
        for (ServiceController<? extends Service> controller : services.values()) {
            Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
            // Returns the first service with a foreground notification not yet removed; with
            // several, HashMap order decides which one.
            if (notification != null && !shadowOf(controller.get()).isForegroundStopped()) {
                return notification;
            }
        }
        return null;
    }

    // ---- timers

    private Scheduler trackTimers(Scheduler scheduler) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = scheduler.createWorker();
                List<Object> keys = Collections.synchronizedList(new ArrayList<>());
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        // Immediate work is passed through untracked; only delayed work can hold
                        // settle().
                        if (delay <= 0) {
                            return worker.schedule(run);
                        }
                        Object key = new Object();
                        // Keys are kept per worker, so disposing the worker removes all its
                        // pending due times.
                        keys.add(key);
                        // The due time is wall-clock: a 10 s delay scheduled at t is due at t +
                        // 10000.
                        timers.put(key, System.currentTimeMillis() + unit.toMillis(delay));
                        Disposable task = worker.schedule(timed(timers, key, run), delay, unit);
                        // Disposing the returned handle drops the due time before cancelling, so a
                        // cancelled timer no longer holds settle().
                        return Disposable.fromRunnable(() -> {
                            timers.remove(key);
                            task.dispose();
                        });
                    }

                    @Override
                    public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
                        // Periodic work is not tracked and never holds settle().
                        return worker.schedulePeriodically(run, initialDelay, period, unit);
                    }

                    @Override
                    public void dispose() {
                        synchronized (keys) {
                            keys.forEach(timers::remove);
                        }
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        };
    }

    /** The same for RxJava 2's computation scheduler (the BLE scan's time limit). */
    private io.reactivex.Scheduler trackTimers2(io.reactivex.Scheduler scheduler) {
        // RxJava 2 timers go to bleTimers, which settle() waits on for up to 11 s, enough for the
        // 10 s scan.
        return new io.reactivex.Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = scheduler.createWorker();
                List<Object> keys = Collections.synchronizedList(new ArrayList<>());
                return new Worker() {
                    @Override
                    public io.reactivex.disposables.Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        if (delay <= 0) {
                            return worker.schedule(run);
                        }
                        Object key = new Object();
                        keys.add(key);
                        bleTimers.put(key, System.currentTimeMillis() + unit.toMillis(delay));
                        io.reactivex.disposables.Disposable task = worker.schedule(timed(bleTimers, key, run), delay, unit);
                        return io.reactivex.disposables.Disposables.fromRunnable(() -> {
                            bleTimers.remove(key);
                            task.dispose();
                        });
                    }

                    @Override
                    public io.reactivex.disposables.Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
                        return worker.schedulePeriodically(run, initialDelay, period, unit);
                    }

                    @Override
                    public void dispose() {
                        synchronized (keys) {
                            keys.forEach(bleTimers::remove);
                        }
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        };
    }

    /** The timer's work, counted as running until it returns. */
    private Runnable timed(Map<Object, Long> timers, Object key, Runnable run) {
        return () -> {
            // Counted before the work starts, so settle() sees the timer as running even after its
            // key leaves the map.
            timersRunning.incrementAndGet();
            try {
                run.run();
            } finally {
                // The key leaves the map in finally, so a task that throws still stops holding
                // settle().
                timers.remove(key);
                // Recorded after the run, so work the timer posted to the main looper still gets a
                // full quiet period.
                timerRan = System.currentTimeMillis();
                timersRunning.decrementAndGet();
            }
        };
    }

    private boolean timerDueSoon() {
        // RxJava 3 timers count when due within 5.5 s, RxJava 2 ones within 11 s.
        return dueWithin(timers, TIMER_HORIZON_MS) || dueWithin(bleTimers, BLE_TIMER_HORIZON_MS);
    }

    private static boolean dueWithin(Map<Object, Long> timers, long horizon) {
        long now = System.currentTimeMillis();
        // For example, at now = 10000 with the 5500 ms horizon, a timer due at 14000 counts and
        // one due at 16000 does not. A timer due at 8500 no longer counts.
        for (Long due : timers.values()) {
            // A timer more than a second overdue has been dropped without running.
            if (due < now + horizon && due > now - 1000) {
                return true;
            }
        }
        return false;
    }

    /** The app's loading dialog (its layout dialog_loading) is up. */
    private boolean loading() {
        Dialog dialog = showingDialog();
        // Data binding tags a layout's root "layout/<name>_0", so this finds the loading layout
        // anywhere in the latest dialog.
        return dialog != null && dialog.getWindow().getDecorView().findViewWithTag("layout/dialog_loading_0") != null;
    }

    // ---- the user

    /**
     * Taps what shows the given text: a permission dialog's button, a dialog's button, or a view
     * of the top activity (a button without text goes by its id name). "back" presses back. While
     * the app still works towards it (a setup joining its bar), the user waits for it, showing the
     * screens meanwhile.
     */
    public void tap(String label) {
        // Waits first, so a label that appears only after the app's work can still be tapped.
        View view = awaitView(label);
        out.println("> tap \"" + label + "\"");
        if (label.equalsIgnoreCase("back")) {
            top().onBackPressed();
        } else if (permissionRequest != null) {
            // Any label other than "Allow", compared ignoring case, refuses the request.
            answerPermission(label.equalsIgnoreCase("Allow"));
        } else {
            if (view == null) {
                throw new IllegalStateException("nothing to tap shows \"" + label + "\"");
            }
            view.performClick();
        }
        // Every tap ends with the app settled, so the next step sees its result.
        settle();
    }

    /**
     * Taps as a finger does: a touch at the centre of what shows the text, dispatched to its window. Fails
     * where no finger could: the view 0 px, off the window, covered or not reached by the touch (see Layouts).
     */
    public void touch(String label) {
        View view = awaitView(label);
        if (view == null) {
            // With nothing to touch (back, or a permission dialog), the call becomes a tap.
            tap(label);
            return;
        }
        // a finger first scrolls what it is after into view
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        View root = view.getRootView();
        String fault = Layouts.fault(root, view);
        if (fault != null) {
            throw new AssertionError("no finger reaches \"" + label + "\": " + fault);
        }
        out.println("> touch \"" + label + "\"");
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch lands at the view's centre in window coordinates: an 80x40 view at (100, 200)
        // is touched at (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and then up at the same point and time, which the view handles as a click.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** What a tap on the label will reach (null for "back" and a permission dialog), waiting while the app works towards it. */
    private View awaitView(String label) {
        View view = null;
        if (!label.equalsIgnoreCase("back") && permissionRequest == null) {
            view = find(label);
            // Between attempts the app is settled and each new screen printed. It returns null
            // after 60 s, or stops once a permission dialog appears.
            for (long end = System.currentTimeMillis() + TAP_WAIT_MS; view == null && permissionRequest == null
                    && System.currentTimeMillis() < end; view = find(label)) {
                settle();
                show();
            }
        }
        return view;
    }

    /** Types the text into the focused edit field, or the only one shown. */
    public void type(String text) {
        out.println("> type \"" + text + "\"");
        Dialog dialog = showingDialog();
        // A showing dialog takes the input instead of the activity.
        View window = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        List<EditText> fields = new ArrayList<>();
        fields(window, fields);
        View focused = window.findFocus();
        // Fails unless a field has focus or exactly one is shown; append keeps the field's
        // existing text and adds to it.
        if (!(focused instanceof EditText) && fields.size() != 1) {
            throw new IllegalStateException("no field to type into: " + fields.size() + " shown, none focused");
        }
        ((EditText) (focused instanceof EditText ? focused : fields.get(0))).append(text);
        settle();
    }

    private static void fields(View view, List<EditText> fields) {
        // Hidden fields are skipped, and children of any view group are searched depth first.
        if (view instanceof EditText && view.isShown()) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    /** Taps the close button of the services' notification. */
    public void tapNotificationClose() throws Exception {
        out.println("> tap the notification's close button");
        Notification notification = notification();
        if (notification == null) {
            throw new IllegalStateException("no notification");
        }
        // The close button is taken to be the notification's first action; send() fires its
        // PendingIntent.
        notification.actions[0].actionIntent.send();
        settle();
    }

    private void answerPermission(boolean allow) {
        PermissionRequest request = permissionRequest;
        // Cleared first, so settle() after the answer does not stop for the same request.
        permissionRequest = null;
        int[] results = new int[request.permissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.permissions[i];
            if (allow) {
                grant(permission);
                results[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                // As Android: after one refusal the app may explain, after the second the
                // permission stays refused ("don't ask again").
                int count = denials.merge(permission, 1, Integer::sum);
                // The first refusal of a permission sets the rationale to true; the second and
                // later ones set it to false.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, count == 1);
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        // A grant that includes BLUETOOTH_CONNECT brings up the Bluetooth service; service()
        // leaves a running one as it is.
        if (allow && bluetoothAllowed()) {
            service(BluetoothDeviceService.class);
        }
        // As the system's answer does, this ends the activity's one pending request.
        ReflectionHelpers.setField(request.activity, "mHasCurrentPermissionsRequest", false);
        // Results are delivered straight to the activity, in the order of the requested
        // permissions.
        request.activity.onRequestPermissionsResult(request.requestCode, request.permissions, results);
    }

    /** What a finger on the text would tap: the clickable view that holds it (a card or a list row by its title). */
    private View find(String label) {
        Dialog dialog = showingDialog();
        View found = dialog != null ? find(dialog.getWindow().getDecorView(), label) : null;
        // The showing dialog is searched before the activity behind it.
        return found != null ? found : top() != null ? find(top().getWindow().getDecorView(), label) : null;
    }

    private View find(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched before the view itself, so the innermost clickable match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        CharSequence description = view.getContentDescription();
        // Matches, ignoring case, on the view's own label, any text view inside it, or its content
        // description; views that are not clickable never match.
        return view.isClickable() && (label.equalsIgnoreCase(label(view)) || holds(view, label)
                || description != null && label.equalsIgnoreCase(description.toString())) ? view : null;
    }

    /** Whether the view shows the text (any text if null) in one of its text views, as a card or a list row shows its title. */
    private boolean holds(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            // With text null any non-empty text counts; otherwise the whole text must equal it,
            // ignoring case.
            return text == null ? shown.length() > 0 : text.equalsIgnoreCase(shown.toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private String label(View view) {
        // Tries the text first, then the content description, then "#" followed by the id's
        // resource name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            return view.getContentDescription().toString();
        }
        // A view kept from accessibility (a sheet's outside area) is no control of its own.
        boolean control = view.getImportantForAccessibility() != View.IMPORTANT_FOR_ACCESSIBILITY_NO;
        // A view without an id, or one excluded from accessibility, gets an empty label and is not
        // listed.
        return control && view.getId() != View.NO_ID ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
    }

    /**
     * The layout faults of the top screen and its dialog (see Layouts): controls and texts that are 0 px,
     * off the window, cut, covered, not reached by a touch, blank, or in their background's colour.
     */
    public List<String> layoutFaults() {
        List<String> faults = new ArrayList<>();
        if (top() != null) {
            Layouts.faults(top().getWindow().getDecorView(), faults);
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            View screen = top() != null ? top().getWindow().getDecorView() : decor;
            // A dialog window larger than the activity's is reported on its own before the
            // dialog's views are checked.
            if (decor.getWidth() > screen.getWidth() || decor.getHeight() > screen.getHeight()) {
                faults.add("dialog " + decor.getWidth() + "x" + decor.getHeight() + ": larger than the screen");
            }
            Layouts.faults(decor, faults);
        }
        return faults;
    }

    public Dialog showingDialog() {
        // Only the latest dialog is considered; an earlier one still showing is not.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    // ---- showing a screen

    /** The visible texts of the top screen, dialogs and the permission dialog included. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            texts.add("-- dialog --");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        if (permissionRequest != null) {
            texts.add("-- system dialog --");
            // For example, a request for android.permission.BLUETOOTH_SCAN reads "Allow the app to
            // use BLUETOOTH_SCAN?".
            texts.add("Allow the app to use " + String.join(", ", shortNames(permissionRequest.permissions)) + "?");
            texts.add("[Allow]");
            texts.add("[Don't allow]");
        }
        return texts;
    }

    private static List<String> shortNames(String[] permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            // Keeps what follows the last dot; a name without a dot is kept whole.
            names.add(permission.substring(permission.lastIndexOf('.') + 1));
        }
        return names;
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children come first, so a clickable layout's texts appear before its own bracketed
            // label.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
            // A clickable layout that shows no text goes by its label.
            if (view.isClickable() && !holds(view, null) && !label(view).isEmpty()) {
                texts.add("[" + label(view) + "]");
            }
        } else if (view.isClickable()) {
            String label = label(view);
            if (!label.isEmpty()) {
                texts.add("[" + label + "]");
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
    }

    /** Prints the top screen's texts and saves its picture, once per screen. */
    public void show() {
        Activity top = top();
        String name = top == null ? "(app closed)" : top.getClass().getSimpleName() + fragments(top);
        List<String> texts = texts();
        // A screen is identified by its name plus its texts, so a change in any visible text
        // prints it again.
        String screen = name + texts;
        if (screen.equals(lastScreen)) {
            return;
        }
        lastScreen = screen;
        screenCount++;
        out.println();
        out.println("== " + screenCount + ". " + name + " ==");
        for (String text : texts) {
            out.println("   " + text.replace("\n", "\n   "));
        }
        if (top == null) {
            // With no activity left, only the number of services still created is printed.
            out.println("   services running: " + services.keySet().size());
            return;
        }
        for (String fault : layoutFaults()) {
            out.println("   ! " + fault);
        }
        // Files are numbered with the screen: the third screen of SplashActivity is
        // 03-SplashActivity.png, with its view tree in 03-SplashActivity.txt.
        File png = new File(screensDir, String.format("%02d-%s.png", screenCount, top.getClass().getSimpleName()));
        try {
            save(top, png);
            out.println("   -> " + png.getPath());
            try (PrintStream views = new PrintStream(new File(png.getPath().replace(".png", ".txt")), "UTF-8")) {
                Layouts.print(top.getWindow().getDecorView(), "", views);
                if (showingDialog() != null) {
                    views.println("-- dialog --");
                    Layouts.print(showingDialog().getWindow().getDecorView(), "", views);
                }
            }
        } catch (IOException e) {
            // A failure to write is printed and the run goes on.
            out.println("   (no picture: " + e + ")");
        }
    }

    private static String fragments(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return "";
        }
        List<String> names = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Only visible fragments are named; an activity with none adds nothing.
            if (fragment.isVisible()) {
                names.add(fragment.getClass().getSimpleName());
            }
        }
        return names.isEmpty() ? "" : " " + names;
    }

    private void save(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // At least 1 px each way, as a bitmap cannot be 0 px.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            // The activity is dimmed with semi-transparent black, and the dialog is drawn centred
            // over it.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        if (permissionRequest != null) {
            drawPermissionDialog(canvas, width, height);
        }
        // Creates the screens folder on first use.
        png.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** The system's permission dialog, drawn as a box with its question and its two buttons. */
    private void drawPermissionDialog(Canvas canvas, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(0x99000000);
        paint.setColor(Color.WHITE);
        // A 180 px box centred vertically, 20 px from each side.
        float top = height / 2f - 90;
        canvas.drawRoundRect(new RectF(20, top, width - 20, top + 180), 16, 16, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16);
        canvas.drawText("Allow the app to use", 40, top + 40, paint);
        canvas.drawText(String.join(", ", shortNames(permissionRequest.permissions)) + "?", 40, top + 64, paint);
        paint.setColor(0xFF1A73E8);
        canvas.drawText("Allow", 40, top + 120, paint);
        canvas.drawText("Don't allow", 40, top + 156, paint);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
