/*
 * Holds six view references for a list-style layout. A subclass constructor passes them in with
 * the local field count, and they are kept as public final fields.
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

public abstract class ListBaseBinding extends ViewDataBinding {
    
    /**
     * Views are assigned by position, so a subclass must pass them in exactly this parameter
     * order; swapping them is caught only where the types differ.
     */
    protected ListBaseBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, ImageView image, View divider, ConstraintLayout container, ScrollView scrollView, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.image = image;
        this.divider = divider;
        this.container = container;
        this.scrollView = scrollView;
        this.label = label;
    }
    
    @NonNull
    public final ImageView image;
    
    @NonNull
    public final Button actionButton;
    
    /**
     * Unlike the other views this may be null, so callers must check it before use.
     */
    @Nullable
    public final ScrollView scrollView;
    
    @NonNull
    public final TextView label;
    
    /**
     * Declared as a plain View, so the divider can be any widget type.
     */
    @NonNull
    public final View divider;
    
    @NonNull
    public final ConstraintLayout container;
}
