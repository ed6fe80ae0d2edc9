/*
 * Assigns the injected SharedPreferences to MediaApplication's package-private preferences field,
 * so it must stay in the same package.
 */
package com.lge.media.lgsoundbar;

import android.content.SharedPreferences;

public final class MediaApplicationPreferencesInjector {
  public static void injectPreferences(MediaApplication target,
      SharedPreferences preferences) {
    target.preferences = preferences;
  }
}
