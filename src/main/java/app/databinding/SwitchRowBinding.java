/*
 * Holds final references to a row's LinearLayout root, its Switch, and its title and summary
 * texts. A concrete subclass supplies them once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout switchRoot;
    @NonNull
    public final Switch toggleSwitch;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView summaryText;

    /**
     * Views are stored by argument position, and localFieldCount goes unchanged to
     * ViewDataBinding. All four fields are marked non-null, so none of these arguments may be
     * null.
     */
    protected SwitchRowBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout switchRoot
        , android.widget.Switch toggleSwitch
        , android.widget.TextView titleText
        , android.widget.TextView summaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.switchRoot = switchRoot;
        this.toggleSwitch = toggleSwitch;
        this.titleText = titleText;
        this.summaryText = summaryText;
    }
}
