/*
 * Drives Bluetooth auto-connection for the connect screen and decides when the view should move
 * on. Three delayed steps share the single timerDisposable slot: starting any of them cancels the
 * previous one, and a DEVICE_CONNECTING message cancels it too. discoverOrConnect enables
 * navigation, stops Wi-Fi connections, arms a 2.5 s fallback to gotoNextPage4 and tries
 * auto-connect. When the Bluetooth service is unavailable, or the adapter is off, the service is
 * bound again. After 1.5 s auto-connect is retried, and after a further 1.5 s the view moves on.
 * Connection messages lead to navigation or to the not-supported dialog, but only after
 * gotoNextEnabled is set.
 */
package app.setup.connect;

import android.bluetooth.BluetoothAdapter;

import app.device3.AbstractDeviceManager;
import logging.Logger;
import app.permission.PermissionChecker;
import app.soundbar.spp.ConnectionMessage;
import device.BluetoothDevice2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;

public class ConnectPresenterImpl extends AbstractDeviceManager implements ConnectPresenter {

  private ConnectView view;
  private boolean gotoNextEnabled = false;
  private Disposable timerDisposable = null;

  public ConnectPresenterImpl(ConnectView view) {
    this.view = view;
  }

  /**
   * If no DEVICE_CONNECTING arrives within 2500 ms, the view moves on with whatever devices the
   * base class holds.
   */
  private void startGotoNextTimer() {
    Logger.debug("startGotoNextPageTimer()");
    cancelTimer();
    timerDisposable
        = Observable
        .timer(2500L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onGotoNextDelayed, Throwable::printStackTrace);
    disposables.add(timerDisposable);
  }

  private void cancelTimer() {
    if (timerDisposable != null) {
      disposables.remove(timerDisposable);
    }
  }

  @Override
  public void refreshDevices() {
  }

  @Override
  public void onDisconnect() {
    // Nulled before the base class disconnects, so onMessage stops calling into a destroyed
    // fragment.
    view = null;
    super.onDisconnect();
  }

  private void onGotoNextDelayed(Long aLong) {
    view.gotoNextPage4(devices);
  }

  @Override
  public void checkConnectingState() {
    // Reports a failure only when a device exists and its link is still CONNECTING.
    if (bluetoothDevice != null && BluetoothDevice2.LinkState.CONNECTING == bluetoothDevice.getLinkState()) {
      view.showConnectFailed();
    }
  }

  @Override
  public void autoConnect4() {
    Logger.debug("autoConnect() %s", bluetoothService != null);
    // With a service and the adapter enabled, auto-connect starts at once. With a service and the
    // adapter off, or with no service but Bluetooth permission granted, the service is rebound.
    // With no service and no permission, nothing happens.
    if (bluetoothService != null) {
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      if (adapter.isEnabled()) {
        bluetoothService.autoConnect2(true);
        return;
      }
    } else if (bluetoothService != null || !PermissionChecker.hasBluetoothPermission(context)) {
      return;
    }
    // Rebind the service and retry the connection after a delay
    startBindServiceTimer();
  }

  @Override
  public void onDeviceChanged() {
  }

  @Override
  public void discoverOrConnect() {
    Logger.debug("discoveryOrConnect()");
    gotoNextEnabled = true;
    if (wifiService != null) {
      wifiService.stopConnections();
    }
    // If autoConnect4 falls through to startBindServiceTimer, that call cancels this 2.5 s timer
    // and its own chain takes over.
    startGotoNextTimer();
    autoConnect4();
  }

  private void onGotoNextAfterPermission(Long aLong) {
    view.gotoNextPage4(devices);
  }

  private void onAutoConnectDelayed(Long aLong) {
    startAutoConnectTimer();
  }

  /**
   * Does nothing if the service is still unbound after rebinding. Otherwise it tries auto-connect
   * when the adapter is on, then navigates 1500 ms later whether or not a connection started.
   */
  private void startAutoConnectTimer() {
    Logger.debug("tryAutoConnectAfterPermissionTimer()");
    if (bluetoothService != null) {
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      if (adapter.isEnabled()) {
        bluetoothService.autoConnect2(true);
      }
      cancelTimer();
      timerDisposable
          = Observable
          .timer(1500L, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onGotoNextAfterPermission, Throwable::printStackTrace);
      disposables.add(timerDisposable);
    }
  }

  private void startBindServiceTimer() {
    Logger.debug("tryBindServiceAfterPermissionTimer()");
    connect4(context);
    cancelTimer();
    // 600 + 900 = 1500 ms, giving the bind started by connect4 time to complete before
    // auto-connect is retried.
    timerDisposable
        = Observable
        .timer(600 + 900, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onAutoConnectDelayed, Throwable::printStackTrace);
    disposables.add(timerDisposable);
  }

  @Override
  public void onMessage(ConnectionMessage msg) {
    // The base class handles the message first; the view-specific handling below is skipped once
    // the view is cleared.
    super.onMessage(msg);
    Logger.debug("handleMessage() %s", msg.type);
    if (view != null) {
      switch (msg.type) {
        case DEVICE_CONNECTING:
          // A connection attempt is under way, so the pending fallback navigation is cancelled.
          cancelTimer();
          break;
        case DEVICE_CONNECTED:
          if (gotoNextEnabled) {
            view.gotoNextPage4(devices);
          }
          break;
        case DEVICE_CONNECT_FAIL:
          // The not-supported dialog is shown only when discovery was started by the user, the
          // message carries a device and the adapter is still enabled.
          if (gotoNextEnabled && msg.deviceInfo != null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter.isEnabled()) {
              view.showConnectFailNotSupported(msg.deviceInfo.getBluetoothDevice());
            }
          }
          break;
      }
    }
  }
}
