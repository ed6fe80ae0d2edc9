/*
 * Holds six view references for a layout with a message, a RecyclerView and an OK/Cancel button
 * bar. A subclass constructor passes them in with the local field count, and they are kept as
 * public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
    
    /**
     * okButton and cancelButton share a type, so passing them in the wrong order compiles but
     * swaps the buttons.
     */
    protected RecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount, Button okButton, Button cancelButton, LinearLayout buttonBar, RecyclerView recyclerView, NestedScrollView scrollView, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.buttonBar = buttonBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.messageText = messageText;
    }
    
    @NonNull
    public final Button okButton;
    
    /**
     * A NestedScrollView that may be null, unlike the other views, so callers must check it.
     */
    @Nullable
    public final NestedScrollView scrollView;
    
    @NonNull
    public final LinearLayout buttonBar;
    
    @NonNull
    public final Button cancelButton;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    @NonNull
    public final TextView messageText;
}
