/*
 * One check row: a fixed ItemType plus mutable state and level, with Lombok generating accessors,
 * equality over all three fields and a constructor taking only the type.
 */
package soundcheck;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
@RequiredArgsConstructor
public class SoundCheckItem {

  public enum ItemType {
    FUNCTION((byte) 0, 2131755343),
    VOLUME((byte) 0x01, 2131755997),
    MUTE((byte) 0x02, 2131755585),
    BRAROLIN_LEVEL((byte) 0x03, 2131756024);

    private final byte value;
    /**
     * SoundCheckViewHolder passes this to setText(int) as the row's label.
     */
    private final int nameResId;

    ItemType(int value, int nameResId) {
      this.value = (byte) value;
      this.nameResId = nameResId;
    }

    public int getNameResId() {
      return nameResId;
    }
  }

    private int state;
    private int level;

  private final ItemType type;
}
