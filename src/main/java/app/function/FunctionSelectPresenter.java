/*
 * Contract between the screen and its presenter: getItems supplies the rows, and
 * requestChangeFunction3 asks the device to switch input.
 */
package app.function;

import androidx.annotation.NonNull;

import java.util.List;

import app.audio2.InputSource;
import app.device3.ServiceLifecycle;

public interface FunctionSelectPresenter extends ServiceLifecycle {

    void requestChangeFunction3(@NonNull InputSource function);
    List<FunctionSelectItem> getItems();
}
