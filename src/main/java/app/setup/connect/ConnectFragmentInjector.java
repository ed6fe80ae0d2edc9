/*
 * Sets a ConnectFragment's presenter and preferences fields from outside the fragment, as
 * dependency injection.
 */
package app.setup.connect;

import android.content.SharedPreferences;

public final class ConnectFragmentInjector {

  public static void setPresenter(ConnectFragment connectFragment, ConnectPresenter presenter) {
    connectFragment.presenter = presenter;
  }

  public static void setPrefs(ConnectFragment connectFragment, SharedPreferences prefs) {
    connectFragment.prefs = prefs;
  }
}
