/*
 * Process-wide start-up code that builds the dependency graph and sets up BLE logging, RxJava
 * error handling, notification channels and the local Realm database. It also resets several
 * stored preference flags on every launch. Dependency injection runs inside super.onCreate and
 * fills the preferences field, so each later step in onCreate can use it. The class observes the
 * process lifecycle: it flips the static foreground, timer and sync flags, and sends local
 * broadcasts to start or stop the discovery timer as the app leaves or returns to the foreground.
 * Other code shares the static flags through plain getters and setters.
 */
package com.lge.media.lgsoundbar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.android.DaggerApplication;

import dagger.android.AndroidInjector;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Locale;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.LogOptions;

import app.filelog.AlampInfoHelper;

import rxdogtag2.RxDogTag;

import app.di2.ComponentFactories;

import stateinfo.StateManager;

import app.debuglog.AppDebugFileLogHelper;
import app.debuglog.DebugLogEntry;

import app.label.AppStatus;
import app.label.PhoneInfoStatus;

import logging.Logger;

import app.device2.PrefsStore;

public class MediaApplication extends DaggerApplication implements LifecycleObserver {

  private final CompositeDisposable lifecycleHelper = new CompositeDisposable();

  /**
   * Package-private so MediaApplicationPreferencesInjector can assign it; it stays null until
   * injection has run inside super.onCreate.
   */
  SharedPreferences preferences;

  /**
   * Process-wide flags kept in plain statics and reachable from anywhere through the accessors
   * below; all start true except inForeground, and the lifecycle callbacks overwrite some of them.
   */
  private static boolean inForeground = false;
  public static boolean appInitialized = true;
  private static boolean timerReady = true;
  private static boolean scanAllowed = true;
  private static boolean autoRefreshAllowed = true;
  private static boolean settingsSyncPending = true;

  public static boolean getTimerReady() {
    return timerReady;
  }

  public static boolean getScanAllowed() {
    return scanAllowed;
  }

  public static boolean getAutoRefreshAllowed() {
    return autoRefreshAllowed;
  }

  public static boolean isInForeground() {
    return inForeground;
  }

  public static boolean getSettingsSyncPending() {
    return settingsSyncPending;
  }

  public static void setTimerReady(boolean isReady) {
    timerReady = isReady;
  }

  public static void setScanAllowed(boolean isAllowed) {
    scanAllowed = isAllowed;
  }

  public static void setAutoRefreshAllowed(boolean isAllowed) {
    autoRefreshAllowed = isAllowed;
  }

  public static void setSettingsSyncPending(boolean isPending) {
    settingsSyncPending = isPending;
  }

  /**
   * Dagger calls this during super.onCreate to build the injector that fills this application's
   * fields, including preferences.
   */
  @Override
  protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
    return ComponentFactories.factory().create(this);
  }

  @Override
  public void onCreate() {
    // Must come first, because it performs injection and the preference writes below dereference
    // the injected preferences field.
    super.onCreate();

    // init RxBleClient
    LogOptions.Builder builder = new LogOptions.Builder();
    // updateLogOptions is static, so these BLE logging settings, including whether attribute
    // values are logged, apply to every client in the process.
    RxBleClient.updateLogOptions(builder
        .setLogLevel(4)
        .setMacAddressLogSetting(2)
        .setUuidsLogSetting(2)
        .setShouldLogAttributeValues(true)
        .build());

    // RxDogTag adds the subscriber's location to errors delivered to onError. Handlers are set for
    // both the RxJava 2 and RxJava 3 plugins, so undeliverable errors from either version are
    // logged instead of reaching the thread's uncaught-exception handler, which would crash the
    // app.
    RxDogTag.install();
    io.reactivex.plugins.RxJavaPlugins.setErrorHandler(Logger::error);
    RxJavaPlugins.setErrorHandler(Logger::error);

    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    AlampInfoHelper.INSTANCE.deleteLogFiles(this);

    // These flags are forced to false on every launch, so a value set during a previous run never
    // survives a process restart.
    preferences.edit().putBoolean("should_allow_app_admin_mode", false).apply();
    preferences.edit().putBoolean("is_internal_test", false).apply();
    preferences.edit().putBoolean("logger_enabled", false).apply();

    // Notification channels exist only from API 26. Once a channel id exists, creating it again
    // does not change its importance, so a different importance needs a new id.
    int buildVersion = Build.VERSION.SDK_INT;
    // Notification Channel 생성
    if (buildVersion >= Build.VERSION_CODES.O) {
      // One low-importance and one high-importance channel, both labelled with the app name and
      // both without launcher badges.
      NotificationChannel importanceNotice = new NotificationChannel(
          "lg_sound_bar_channel_id_2", getString(R.string.app_name),
          NotificationManager.IMPORTANCE_LOW);
      NotificationChannel importanceMax = new NotificationChannel(
          "lg_sound_bar_update_channel_id", getString(R.string.app_name),
          NotificationManager.IMPORTANCE_HIGH);
      importanceNotice.setShowBadge(false);
      importanceMax.setShowBadge(false);
      NotificationManager notificationManager = getSystemService(
          NotificationManager.class);
      if (notificationManager != null) {
        Logger.info("create notification channel");
        notificationManager.createNotificationChannel(importanceNotice);
        notificationManager.createNotificationChannel(importanceMax);
      }
    }

    // initialize
    Realm.init(this);
    // With schema version 0 and deleteRealmIfMigrationNeeded, a schema change deletes and
    // recreates the database file instead of migrating it, so all stored Realm data is lost in
    // that case.
    Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
        .name("default.realm")
        .schemaVersion(0)
        .deleteRealmIfMigrationNeeded()
        .build());

    MediaApplication.appInitialized = true;
    // API level 31 is Android 12, so this logs which side of that release the device is on.
    Logger.info(buildVersion >= 31 ? "    OS 12 or higher" : "    OS lower than 12");
    // The stored auth-response flag also starts false on each launch.
    preferences.edit().putBoolean("alamp_received_auth_response", false).apply();

    // store device type
    PrefsStore.getInstance().putString(getApplicationContext(), "device_type", "alamp_device_type_nl");

    AppDebugFileLogHelper.INSTANCE.deleteTempLogFile(this);
    AppDebugFileLogHelper.INSTANCE.write(this, new DebugLogEntry(this.getClass().getSimpleName(), "",
            new AppStatus(AppStatus.AppEvent.ON_CREATE), "-"));

    AppDebugFileLogHelper.INSTANCE.write(this, new DebugLogEntry(this.getClass().getSimpleName(), "",
            new PhoneInfoStatus(PhoneInfoStatus.PhoneInfoEvent.INFO, Build.BRAND, Build.MODEL,
                    String.format(Locale.getDefault(), "Android %s", Build.VERSION.RELEASE)), "-"));
  }

  /**
   * Runs on the first activity resume. When StateManager holds a state, its version is restamped
   * with the current time in milliseconds, unless the version holds -999, which is left untouched.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onForeground() {
    Logger.verbose("ON_RESUME");
    inForeground = true;

    StateManager manager = StateManager.INSTANCE;
    if (manager.getState() != null) {
      if (manager.getVersion() != -999L) {
        manager.setVersion(System.currentTimeMillis());
      }
    }
  }

  /**
   * ProcessLifecycleOwner sends ON_STOP after the last activity stops, with a short delay so
   * configuration changes do not trigger it. timerReady and settingsSyncPending are reset to true,
   * and a LocalBroadcastManager broadcast, seen only by receivers in this process, asks for the
   * discovery timer to start.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onEnteredBackground() {
    Logger.info("ON_STOP()");
    inForeground = false;
    timerReady = true;
    settingsSyncPending = true;
    Intent startTimerIntent = new Intent("com.lge.media.lgsoundbar.action.START_TIMER_FOR_DISCOVERY");
    LocalBroadcastManager.getInstance(this).sendBroadcast(startTimerIntent);

    // Write application debug log
    AppDebugFileLogHelper.INSTANCE.write(this, new DebugLogEntry(this.getClass().getSimpleName(), "",
            new AppStatus(AppStatus.AppEvent.DID_ENTER_BACKGROUND), "-"));
  }

  /**
   * Counterpart of onEnteredBackground. ON_START arrives when the first activity starts, before
   * ON_RESUME, and the local broadcast asks for the discovery timer to stop.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onEnteredForeground() {
    inForeground = true;
    Logger.info("ON_START()");
    Intent stopTimerIntent = new Intent("com.lge.media.lgsoundbar.action.STOP_TIMER_FOR_DISCOVERY");
    LocalBroadcastManager.getInstance(this).sendBroadcast(stopTimerIntent);

    // Write application debug log
    AppDebugFileLogHelper.INSTANCE.write(this, new DebugLogEntry(this.getClass().getSimpleName(), "",
            new AppStatus(AppStatus.AppEvent.DID_ENTER_FOREGROUND), "-"));
  }

  /**
   * Android calls onTerminate only in emulated processes, not on production devices, so this
   * cleanup cannot be relied on. The observer is removed before the final log write and disposal.
   */
  @Override
  public void onTerminate() {
    ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);

    // Write application debug log
    AppDebugFileLogHelper.INSTANCE.write(this, new DebugLogEntry(this.getClass().getSimpleName(), "",
            new AppStatus(AppStatus.AppEvent.ON_TERMINATE), "-"));
    lifecycleHelper.dispose();
    super.onTerminate();
  }
}
