/*
 * Waits for the speaker to appear on the network. startWaitTimer starts a 30-second timer and
 * stops the Wi-Fi service's connections. When a device is added whose id equals the stored value,
 * onDeviceAdded cancels the timer and passes the device to the listener on the main thread. Both
 * subscriptions go into the inherited disposables, which release clears together with the
 * listener.
 */
package app.setup.wifi3;

import app.device3.BaseWifiDeviceConnector;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ConnectWaitPresenterImpl extends BaseWifiDeviceConnector implements ConnectWaitPresenter{
  private ConnectWaitListener listener;
  private String ssid;
  /**
   * Kept apart from disposables so that a matching device can cancel just the timer.
   */
  private Disposable waitTimer;

  public ConnectWaitPresenterImpl(ConnectWaitListener listener) {
    this.listener = listener;
  }

  @Override
  public void release() {
    disposables.clear();
    listener = null;
    super.release();
  }

  @Override
  public void onDeviceAdded(SoundbarDevice device) {
    if (device.getId().equals(ssid)) {
      if (waitTimer != null) {
        waitTimer.dispose();
      }
      // Emits once, only to move the listener call onto the main thread.
      disposables.add(Observable
        .just(1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tick -> notifyConnected(device, tick),
          Throwable::printStackTrace));
    }
  }

  @Override
  public void onServiceConnected() {
  }

  @Override
  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  @Override
  public void startWaitTimer() {
    // Give up waiting for the speaker after 30 seconds.
    long timeout = 30 * 1000;
    disposables.add(waitTimer = Observable
      .timer(timeout, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::onWaitTimeout,
        Throwable::printStackTrace));
    if (wifiService != null) {
      wifiService.stopConnections();
    }
  }

  private void onWaitTimeout(Long tick) {
    listener.onTimeout();
  }

  /**
   * The tick value is unused; the listener gets only the device.
   */
  private void notifyConnected(SoundbarDevice device, Integer tick) {
    listener.showCompletePage(device);
  }
}
