/*
 * Keeps a close button and a list from one inflated layout as public final fields, supplied once
 * by a generated subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the layout that ManualDownloadFragment, SoundEffectFragment read, handed over by the
 * generated subclass.
 */
public abstract class RelativeListBase extends ViewDataBinding {
    @NonNull
    public final Button closeButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * localFieldCount is passed to ViewDataBinding, and both views are stored as given.
     */
    protected RelativeListBase(Object bindingComponent, View root, int localFieldCount, Button closeButton, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
    }
}
