/*
 * Holds seven view references for a panel layout with save and cancel buttons. A subclass
 * constructor passes them in with the local field count, and they are kept as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PanelBaseBinding extends ViewDataBinding {
    
    /**
     * The two Buttons and the two TextViews arrive by position, so swapping either pair compiles
     * and runs with the roles reversed.
     */
    protected PanelBaseBinding(Object bindingComponent, View root, int localFieldCount, Button saveButton, Button cancelButton, ImageView icon, ConstraintLayout container, ScrollView scrollView, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.icon = icon;
        this.container = container;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    
    @NonNull
    public final Button saveButton;
    
    /**
     * The only Nullable view, so a subclass may pass null and callers must check before scrolling.
     */
    @Nullable
    public final ScrollView scrollView;
    
    @NonNull
    public final TextView subtitleText;
    
    @NonNull
    public final Button cancelButton;
    
    @NonNull
    public final ImageView icon;
    
    @NonNull
    public final ConstraintLayout container;
    
    @NonNull
    public final TextView titleText;
}
