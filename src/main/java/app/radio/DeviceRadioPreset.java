/*
 * Holds one radio preset entry (band flag, position, name, deletable flag) fixed at construction,
 * plus a selection flag that starts false and two optional click callbacks.
 */
package app.radio;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Data
public class DeviceRadioPreset {
  /**
   * Callback that receives a preset index; both click listeners below use this one type.
   */
  interface IndexListener {
    void onIndexClick(int index);
  }

  @Getter
  private final boolean isFm;

  @Getter
  private final int index;

  @Getter
  private final String name;

  @Getter
  private final boolean isDeletable;

  @Getter
  private boolean isSelected;

  @Setter
  @Getter
  private IndexListener itemClickListener;

  @Setter
  @Getter
  private IndexListener deleteClickListener;

  public DeviceRadioPreset(boolean isFm, int index, String name, boolean isDeletable) {
    this.isFm = isFm;
    this.index = index;
    this.name = name;
    this.isDeletable = isDeletable;
    this.isSelected = false;
  }
}
