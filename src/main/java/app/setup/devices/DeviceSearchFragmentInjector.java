/*
 * Static setters that fill the fragment's package-private presenter, adapter and preferences
 * fields; they must run before the fragment's onCreate.
 */
package app.setup.devices;

import android.content.SharedPreferences;

public final class DeviceSearchFragmentInjector {
  public static void injectAdapter(DeviceSearchFragment instance, DeviceListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(DeviceSearchFragment instance, DeviceListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(DeviceSearchFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
