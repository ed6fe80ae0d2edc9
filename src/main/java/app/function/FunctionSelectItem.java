/*
 * One row of the input list: a fixed input type and click listener, plus a selected flag the
 * presenter rewrites on each update. Lombok @Data generates the getters, the setter for the flag,
 * and equals, hashCode and toString.
 */
package app.function;

import app.audio2.InputSource;

import lombok.Data;

@Data
public class FunctionSelectItem {

    public interface ClickListener {
        void onClick(InputSource functionType);
    }

    private final InputSource functionType;
    private boolean isSelected = false;
    private final ClickListener clickListener;

    public FunctionSelectItem(InputSource functionType, ClickListener clickListener) {
        this.functionType = functionType;
        this.clickListener = clickListener;
    }
}
