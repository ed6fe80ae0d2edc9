/*
 * Defines the screen side of the home feature that presenters call: adding, creating and clearing
 * cards, showing or hiding the empty, setup, loading and device-list states, and reporting
 * messages. It extends DeviceConnectionCallback and redeclares getDevices from it. Items come from
 * createItem, which HomeItemFactory relies on to build every bound card.
 */
package app.home;

import android.net.Uri;

import app.device3.DeviceConnectionCallback;
import app.home.HomeAdditionalItem.HomeAdditionalItemType;
import java.util.List;

public interface HomeView extends DeviceConnectionCallback {

    void addItem(HomeAdditionalItem item);

    void clearItems();

    HomeAdditionalItem createItem(HomeAdditionalItemType type);

    void notifyChanged();

    void showMessageRes(int stringRes);

    void showEmptyState();

    void hideEmptyState();

    HomeUiData getAdapter();

    void reset();

    void showSetup();

    void hideSetup();

    void showLoading();

    void hideLoading();

    void refresh();

    void dismissDialog();

    void requestPermission();

    void showDeviceList();

    void hideDeviceList();

    void showTitle(String title);

    boolean containsDevice(DeviceInfo deviceInfo);

    void showToast(String message);

    void finish();

    DeviceInfo getSelectedDevice();

    @Override
    List<DeviceInfo> getDevices();

    void showIcon(Uri uri);
}
