/*
 * Maps a security mode number from 0 to 3 to its label string resource; any other value, including
 * -1, falls back to the dropdown label.
 */
package wifi.security;

import com.lge.media.lgsoundbar.R;

public class SecurityLabels {

  public static int getLabelResId(int mode) {
    switch (mode) {
      case 0:
        return R.string.wifi_security_mode_normal;
      case 1:
        return R.string.wifi_security_mode_basic;
      case 2:
        return R.string.wifi_security_mode_enhanced;
      case 3:
        return R.string.wifi_security_mode_high;
      default:
        return R.string.wifi_dropdown_label;
    }
  }
}
