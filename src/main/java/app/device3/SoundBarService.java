/*
 * Foreground service that posts a notification with a custom close button and a close action each
 * time it is started. Both send the MEDIA_CLOSE broadcast, which the service's own receiver turns
 * into stopping the service. Clients that bind get a ServiceBinder. The receiver is registered in
 * onCreate and removed in onDestroy, and removing the app's task also stops the service.
 */
package app.device3;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import dagger.android.DaggerService;

import com.lge.media.lgsoundbar.MediaApplication;
import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.setup.splash.SplashActivity;

import java.lang.ref.WeakReference;

public class SoundBarService extends DaggerService {
    private final ServiceBinder binder = new ServiceBinder(this);

    public static class ServiceBinder extends Binder {
        /**
         * Weak reference, so getService returns null once the service object is no longer strongly
         * held. BaseWifiDeviceConnector casts the bound IBinder to this class.
         */
        private final WeakReference<SoundBarService> serviceRef;

        public ServiceBinder(SoundBarService mediaService) {
            serviceRef = new WeakReference<>(mediaService);
        }

        public SoundBarService getService() {
            return serviceRef.get();
        }
    }

    RegisteredReceiver mediaCloseReceiver = new RegisteredReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the exact MEDIA_CLOSE action stops the service; the notification's close button
            // and close action both send it.
            if ("com.lge.media.lgsoundbar.action.MEDIA_CLOSE".equals(intent.getAction())) {
                stopSelf();
                stopForeground(true);
            }
        }
    };

    private PendingIntent createContentIntent() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(getApplicationContext(), SplashActivity.class));
        // Request code 100 here and 101 for the close intent keep the two PendingIntents distinct.
        return PendingIntent.getActivity(getApplicationContext(), 100, intent, 201326592);
    }

    private PendingIntent createCloseIntent() {
        Intent intent = new Intent("com.lge.media.lgsoundbar.action.MEDIA_CLOSE");
        return PendingIntent.getBroadcast(getApplicationContext(), 101, intent, 201326592);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter("com.lge.media.lgsoundbar.action.MEDIA_CLOSE");
        mediaCloseReceiver.register(this, intentFilter);
    }

    @Override
    public void onDestroy() {
        mediaCloseReceiver.unregister(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        super.onStartCommand(intent, i, i2);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification);
        remoteViews.setOnClickPendingIntent(R.id.btn_close, createCloseIntent());
        Notification build = new NotificationCompat.Builder(getApplicationContext(), "lg_sound_bar_channel_id_2").setSmallIcon(R.drawable.ic_noti_small).setContentTitle(getString(R.string.app_name)).setCustomContentView(remoteViews).addAction(new NotificationCompat.Action(0, getString(R.string.device_close_btn), createCloseIntent())).setContentIntent(createContentIntent()).build();
        build.flags = 16;
        // Each start rebuilds the notification and posts it under the same id 555, replacing the
        // previous one.
        startForeground(555, build);
        return 2;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        stopSelf();
        stopForeground(true);
        MediaApplication.setTimerReady(true);
    }
}
