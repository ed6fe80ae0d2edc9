/*
 * Static setters that write each dependency straight into SppConnection's package-private fields,
 * with no checks, so null is stored as given. setListeners stores the list object itself, so later
 * addListener, removeListener and release3 calls change the list that was passed in.
 * setDisposables likewise hands over a composite that release3 disposes.
 */
package app.soundbar.spp;

import device.BluetoothDevice2;
import android.content.Context;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.cdn.CdnNoticeManager;
import app.device3.RegisteredReceiver;
import app.firmware.FirmwareUpdater;

import java.util.List;

public final class SppConnectionInjector
{
    public static void setContext( SppConnection instance, Context context )
    {
        instance.context = context;
    }

    public static void setAudioController( SppConnection instance, FirmwareUpdater audioController )
    {
        instance.audioController = audioController;
    }

    public static void setDisposables( SppConnection instance, CompositeDisposable disposables )
    {
        instance.disposables = disposables;
    }

    public static void setStatusHolder( SppConnection instance, RegisteredReceiver statusHolder )
    {
        instance.statusHolder = statusHolder;
    }

    public static void setSppService( SppConnection instance, CdnNoticeManager sppService )
    {
        instance.sppService = sppService;
    }

    public static void setDeviceInfo( SppConnection instance, BluetoothDevice2 deviceInfo )
    {
        instance.deviceInfo = deviceInfo;
    }

    public static void setCallback( SppConnection instance, SppEventListener callback )
    {
        instance.callback = callback;
    }

    public static void setListeners( SppConnection instance, List<MessageListener> listeners )
    {
        instance.listeners = listeners;
    }
}
