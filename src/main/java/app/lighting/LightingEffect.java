/*
 * Lighting effects offered in the list, each with the string resource shown as its label;
 * declaration order sets the order the rows appear in.
 */
package app.lighting;

import com.lge.media.lgsoundbar.R;

public enum LightingEffect {

    OFF(R.string.common_no),
    SOFT(R.string.led2_mode_gentle),
    BRIGHT(R.string.led2_mode_floodlight);

    private final int nameResId;

    LightingEffect(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getNameResId() {
        return nameResId;
    }


}
