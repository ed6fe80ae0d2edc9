/*
 * Holds eleven view references for a detail-style layout. A subclass constructor supplies each
 * view and the local field count. The count goes to ViewDataBinding and the views go to public
 * final fields that callers read directly.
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

public abstract class DetailBaseBinding extends ViewDataBinding {
    
    /**
     * Parameters follow a different order from the field declarations below. Subclasses must pass
     * views by position in this order, because swapped views of the same type, such as two
     * TextViews, compile without error.
     */
    protected DetailBaseBinding(Object bindingComponent, View root, int localFieldCount, Button button, ImageView iconLeft, ImageView iconRight, ConstraintLayout headerLayout, ConstraintLayout contentLayout, View divider, ScrollView scrollView, TextView titleText, TextView bodyText, TextView footerText, TextView captionText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.captionText = captionText;
    }
    
    @NonNull
    public final ImageView iconLeft;
    
    @NonNull
    public final TextView captionText;
    
    @NonNull
    public final ImageView iconRight;
    
    @NonNull
    public final Button button;
    
    @NonNull
    public final ConstraintLayout headerLayout;
    
    /**
     * Declared as a plain View, so any widget type can act as the divider.
     */
    @NonNull
    public final View divider;
    
    @NonNull
    public final ConstraintLayout contentLayout;
    
    /**
     * The only field marked Nullable, so a subclass may pass null here and callers must check
     * before use.
     */
    @Nullable
    public final ScrollView scrollView;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final TextView bodyText;
    
    @NonNull
    public final TextView footerText;
}
