/*
 * Binds a layout that holds only a WebView inside a ConstraintLayout root. mapBindings fills 2
 * slots: the root in slot 0 and the WebView id in slot 1. The superclass receives the WebView, and
 * the root is kept here, cleared of its tag and linked to this binding. With no variables or
 * observed fields, executeBindings only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class WebViewBinding extends WebBaseBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.webView, 1);
    }
    
    /**
     * Keeps slot 0 because the superclass constructor takes only the WebView.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    
    /**
     * -1 leaves a bind pending until executeBindings first clears it.
     */
    private long dirtyFlags = -1L;
    public WebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    
    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 1 goes up; the count of 2 passed to mapBindings covers it and the root.
        super((DataBindingComponent)bindingComponent, root, 0, (WebView)bindings[1]);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and ignored, since no variables are declared.
        return true;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
