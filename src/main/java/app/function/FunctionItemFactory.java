/*
 * Builds a FunctionSelectItem whose click listener forwards the chosen InputSource to the
 * presenter's requestChangeFunction3.
 */
package app.function;

import app.audio2.InputSource;

public final class FunctionItemFactory {

    public static FunctionSelectItem create(FunctionSelectPresenter presenter, InputSource functionType) {
        return new FunctionSelectItem(functionType, (InputSource function) -> presenter.requestChangeFunction3(function));
    }
}
