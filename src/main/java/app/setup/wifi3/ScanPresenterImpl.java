package app.setup.wifi3;

import app.device3.BaseWifiDeviceConnector;
import ble.speaker.DeviceScanResult;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Looks on the network for the speaker that the BLE scan reported as already joined: the discovery
 * restarts, and the speaker counts as found once the Wi-Fi service knows it by the scanned label;
 * after 30 seconds without it the fail page opens.
 */
public class ScanPresenterImpl extends BaseWifiDeviceConnector implements ScanPresenter {
  private ScanView view;
  private DeviceScanResult device;
  private boolean scanning;

  public ScanPresenterImpl(ScanView view) {
    this.view = view;
  }

  @Override
  public void release() {
    view = null;
    super.release();
  }

  @Override
  public void setDevice(DeviceScanResult device) {
    this.device = device;
    startScan();
  }

  @Override
  public void onServiceConnected() {
    startScan();
  }

  @Override
  public boolean isScanning() {
    return scanning;
  }

  @Override
  public void stopScan() {
    scanning = false;
    disposables.clear();
  }

  @Override
  public void onDeviceAdded(SoundbarDevice soundbarDevice) {
    disposables.add(Observable.just(1)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(tick -> checkFound(), Throwable::printStackTrace));
  }

  /** Starts once both the service and the device are there. */
  private void startScan() {
    if (wifiService == null || device == null || scanning) {
      return;
    }
    scanning = true;
    wifiService.stopConnections();
    disposables.add(Observable.timer(30_000L, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(tick -> onTimeout(), Throwable::printStackTrace));
  }

  private void checkFound() {
    SoundbarDevice found = wifiService.findDeviceByName(device.getLabel());
    if (scanning && view != null && found != null) {
      stopScan();
      view.showCompletePage(found);
    }
  }

  private void onTimeout() {
    scanning = false;
    if (view != null) {
      view.showFailPage();
    }
  }
}
