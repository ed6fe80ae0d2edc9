/*
 * Presenter that keeps the scanned device list and marks at most one entry as selected through its
 * extra-info flag. selectDevice sets the flag and asks the SetupNavigator to redraw, and
 * connectSelectedDevice reads the flag back to route to one setup screen by device kind. Wi-Fi
 * callbacks insert newly registered speakers at the head of the list; removeDuplicateNames then
 * drops unlabeled entries that share their names.
 */
package app.setup.devices;

import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.cdn.CdnNoticeStore;
import app.device3.AbstractDeviceManager;
import app.debuglog.AppDebugFileLogHelper;
import app.debuglog.DebugLogEntry;
import app.label.WifiStatus;
import logging.Logger;
import app.device2.SetupDialogUtils;
import ble.speaker.DeviceScanResult;

public class DeviceListPresenterImpl extends AbstractDeviceManager implements DeviceListPresenter {
  private SetupNavigator view;
  private ArrayList<DeviceScanResult> devices;
  /**
   * Host names of registered speakers. This stays null until resetNames runs, which must happen
   * before refreshDevices and onDeviceAdded.
   */
  private ArrayList<String> registeredNames;

  public DeviceListPresenterImpl(SetupNavigator page) {
    this.view = page;
  }

  /**
   * Returns the first entry whose extra-info flag is set, or null if none is. selectDevice keeps
   * at most one flag set.
   */
  private DeviceScanResult findConnectedDevice() {
    Iterator<DeviceScanResult> iterator = this.devices.iterator();

    DeviceScanResult result;
    do {
      if (!iterator.hasNext()) {
        return null;
      }

      result = iterator.next();

    } while (!result.isExtraInfo());

    return result;
  }

  /**
   * For each registered name, removes at most one entry: the first whose name matches exactly and
   * whose label is null. Example: names ["Bar"] and entries [Bar without a label, Bar with a
   * label] leave only the labeled Bar.
   */
  private void removeDuplicateNames() {
    Logger.debug("removeDuplicateNamesFromRegisteredSpeakerList() %s", this.devices.size());

    for (String name : registeredNames) {
      Logger.info(name);

      for (DeviceScanResult device : devices) {
        Logger.info("  --> %s", device.getName());

        if (device.getName().equals(name) && device.getLabel() == null) {
          Logger.debug("  remove %s", device.getName());
          // The break right after the removal is required; continuing the for-each over a list
          // that was just changed would throw ConcurrentModificationException.
          devices.remove(device);
          break;
        }
      }
    }
  }

  @Override
  public void connectSelectedDevice() {
    Logger.debug("connect()");
    DeviceScanResult d = this.findConnectedDevice();

    if (d != null) {
      SetupDialogUtils.appendLog("FDP:connect! (" + d.getName()
          + " " + d.isNetworkConnected() + ")");
      if (d.isThinQSupported() && CdnNoticeStore.shouldShowThinQPostNotice()) {
        this.view.showSpeakerSetup();
        return;
      }

      if (d.isNetworkConnected()) {
        this.view.openWifiSetup(d);
        return;
      }

      Logger.debug("  isForChina : %s", d.isSoundbarCountry());

      // Static state shared through SetupFragmentActivity. The first connect records the name;
      // later connects set previouslySelected to whether the same name, ignoring case, was chosen
      // again.
      if (SetupFragmentActivity.previouslySelectedSoundBar.equalsIgnoreCase("")) {
        SetupFragmentActivity.previouslySelectedSoundBar = d.getName();
        Logger.info("  previouslySelectedSoundbar is now = " + SetupFragmentActivity.previouslySelectedSoundBar +
            "--> " + SetupFragmentActivity.previouslySelected);
      } else {
        SetupFragmentActivity.previouslySelected = SetupFragmentActivity.previouslySelectedSoundBar.equalsIgnoreCase(d.getName());
        Logger.info("  previouslySelectedSoundbar = " + SetupFragmentActivity.previouslySelectedSoundBar +
            ", checkedSoundBar = " + d.getName() +
            "--> " + SetupFragmentActivity.previouslySelected);
      }

      // Device kinds are tested in this order and only the first match acts. A device that matches
      // none of them causes no navigation.
      if (d.isWifiDevice()) {
        Logger.info("  isWiFiSoundBarInstalled()");
        if (this.wifiService != null) {
          SoundbarDevice sb = this.wifiService.findDeviceByName(d.getLabel());
          if (sb != null) {
            this.view.showCompletePage(sb);
          }
        }
      } else if (d.isMultiroomDevice()) {
        Logger.info("  isMultiroomSpeaker()");
        this.view.showMultiroomError(d.getName());
      } else if (d.isGoogleAssistantDevice()) {
        Logger.info("  isGoogleAssistant()");
        this.view.showSetupGuide();
      } else if (d.isWifiSpeakerDevice()) {
        Logger.info("  isWiFiSoundBar()");
        this.view.onSpeakerWifiSelected(d, d.isSoundbarCountry());
      } else if (d.isSoundBar()) {
        Logger.info("  isBTSoundBar()");
        this.view.openBluetoothSetup(d);
      }
    }
  }

  /**
   * Runs only when the Wi-Fi service exists. Example: entries [A labeled "x1"] with connected
   * speakers whose ids are "X1" and "y2". X1 matches A ignoring case, while y2 is new, so it is
   * inserted at index 0 and selected, giving [y2, A].
   */
  @Override
  public void refreshDevices() {
    int i;
    Logger.debug("postProcessWiFiDeviceServiceConnected()");
    if (this.wifiService != null) {
      Iterator<SoundbarDevice> deviceIterator = this.wifiService.getConnectedDevices().iterator();

      while (deviceIterator.hasNext()) {
        SoundbarDevice device = deviceIterator.next();
        this.registeredNames.add(device.getHostName());
        Iterator<DeviceScanResult> iterator2 = this.devices.iterator();

        do {
          if (!iterator2.hasNext()) {
            i = 0;
            break;
          }

          DeviceScanResult d = iterator2.next();
          if (!device.getId().equalsIgnoreCase(d.getLabel())) continue;
          Logger.info("  found!");
          i = 1;
          break;
        } while (true);

        if (i == 0) {
          this.devices.add(0, new DeviceScanResult(device));
          this.selectDevice(0);
        }
      }

      Iterator<DeviceScanResult> iterator = this.devices.iterator();
      while (iterator.hasNext()) {
        DeviceScanResult d = iterator.next();
        AppDebugFileLogHelper.INSTANCE.write(this.context, new DebugLogEntry(
            "FoundDevicePresenter",
            "postProcessWiFiDeviceServiceConnected",
            new WifiStatus(WifiStatus.WifiEvent.SEARCH_FOUND, d.getName() != null ? d.getName() : "-",
                d.getAddress() != null ? d.getAddress() : "-"),
            d.getLabel() != null ? d.getLabel() : "-"));
      }

      this.removeDuplicateNames();
    }
  }

  @Override
  public void resetNames() {
    this.registeredNames = new ArrayList<String>();
  }

  @Override
  public boolean hasConnectedDevice() {
    Iterator<DeviceScanResult> iterator = this.devices.iterator();
    do {
      if (!iterator.hasNext()) {
        return false;
      }
    } while (!iterator.next().isExtraInfo());

    return true;
  }

  @Override
  public ArrayList<DeviceScanResult> getScanResults() {
    return this.devices;
  }

  @Override
  public void onDisconnect() {
    super.onDisconnect();
    this.view = null;
  }

  /**
   * Same insert-and-select step as refreshDevices, but matched by socket address instead of label.
   * An exception in the search or insert is printed, and the duplicate-name pruning still runs.
   */
  @Override
  public void onDeviceAdded(SoundbarDevice sb) {
    int i;
    Logger.debug("onWiFiDeviceAdded()");
    this.registeredNames.add(sb.getHostName());
    try {
      Iterator<DeviceScanResult> iterator = this.devices.iterator();

      do {
        if (!iterator.hasNext()) {
          i = 0;
          break;
        }

        DeviceScanResult sd = iterator.next();
        if (!sb.getAddress().equals(sd.getSocketAddress())) continue;
        i = 1;
        break;
      } while (true);

      if (i == 0) {
        this.devices.add(0, new DeviceScanResult(sb));
        this.selectDevice(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.removeDuplicateNames();
  }

  /**
   * Clears the flag on every entry before setting one, which keeps a single selection. An
   * out-of-range position throws from ArrayList.get. This must not run after onDisconnect, because
   * view must still be set.
   */
  @Override
  public void selectDevice(int position) {
    for (DeviceScanResult d: this.devices) {
      d.setExtraInfo(false);
    }
    this.devices.get(position).setExtraInfo(true);
    this.view.refreshList();
  }

  @Override
  public void onDeviceChanged() {
    // Needs both the Bluetooth service and the Bluetooth device; otherwise the list is neither
    // changed nor redrawn.
    if (this.bluetoothService == null || this.bluetoothDevice == null) return;

    int n = -1;
    for (int i = 0; i < this.devices.size(); i++) {
      String addr = this.devices.get(i).getAddress();
      if (bluetoothDevice.getBluetoothDevice().getAddress().equalsIgnoreCase(addr)) {
        n = i;
        break;
      }
    }

    // Example: [A, B selected, C] with B's address gives [A, C] with A selected; removing an
    // unselected entry leaves the selection as it was.
    if (n >= 0) {
      DeviceScanResult sd = this.devices.get(n);
      this.devices.remove(n);
      if (sd.isExtraInfo() && this.devices.size() > 0) {
        this.devices.get(0).setExtraInfo(true);
      }
    }

    this.view.refreshList();
  }

  /**
   * Keeps the caller's list object, so later inserts and removals change that list too. Selecting
   * index 0 makes hasConnectedDevice true, so refreshList leaves the fragment's binding alone
   * while it is still null during onCreate.
   */
  @Override
  public void setDevices(ArrayList<DeviceScanResult> d) {
    this.devices = d;
    if (!d.isEmpty()) {
      this.selectDevice(0);
    }
  }

}
