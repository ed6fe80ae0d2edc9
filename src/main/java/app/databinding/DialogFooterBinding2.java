/*
 * Exposes two buttons, a message, an image and a title of a permission screen as public final
 * fields. A subclass looks these up and passes them to the protected constructor, which also hands
 * the binding component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that BluetoothPermissionFragment, LocationPermissionFragment,
 * MicPermissionFragment read, handed over by the generated subclass.
 */
public abstract class DialogFooterBinding2 extends ViewDataBinding {
    @NonNull
    public final Button allowButton;

    @NonNull
    public final Button backButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ImageView permissionImage;

    @NonNull
    public final TextView titleText;

    /**
     * Both buttons and both TextViews share a type, so swapping allowButton with backButton, or
     * messageText with titleText, compiles but binds the wrong views.
     */
    protected DialogFooterBinding2(Object bindingComponent, View root, int localFieldCount, Button allowButton, Button backButton, TextView messageText, ImageView permissionImage, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.allowButton = allowButton;
        this.backButton = backButton;
        this.messageText = messageText;
        this.permissionImage = permissionImage;
        this.titleText = titleText;
    }
}
