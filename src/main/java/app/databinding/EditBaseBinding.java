/*
 * Gives a network password screen ten views as public final fields: the SSID and security rows,
 * the password entry with its toggle, and the connect button. A subclass looks the views up and
 * passes them to the protected constructor, which first forwards the binding component, root and
 * tracked-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that WifiPasswordFragment reads, handed over by the generated subclass.
 */
public abstract class EditBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button connectButton;

    @NonNull
    public final EditText passwordEdit;

    @NonNull
    public final TextView passwordHeading;

    @NonNull
    public final LinearLayout passwordLayout;

    @NonNull
    public final ImageView passwordToggle;

    @NonNull
    public final LinearLayout securityDropdown;

    @NonNull
    public final LinearLayout securityLayout;

    @NonNull
    public final TextView securityModeText;

    @NonNull
    public final TextView ssidHeading;

    @NonNull
    public final TextView ssidText;

    /**
     * There are three LinearLayouts and five TextViews among these parameters, so a wrong order
     * compiles but binds the wrong views. For example, swapping securityDropdown and
     * securityLayout would swap those two fields.
     */
    protected EditBaseBinding(Object bindingComponent, View root, int localFieldCount, Button connectButton, EditText passwordEdit, TextView passwordHeading, LinearLayout passwordLayout, ImageView passwordToggle, LinearLayout securityDropdown, LinearLayout securityLayout, TextView securityModeText, TextView ssidHeading, TextView ssidText) {
        super(bindingComponent, root, localFieldCount);
        this.connectButton = connectButton;
        this.passwordEdit = passwordEdit;
        this.passwordHeading = passwordHeading;
        this.passwordLayout = passwordLayout;
        this.passwordToggle = passwordToggle;
        this.securityDropdown = securityDropdown;
        this.securityLayout = securityLayout;
        this.securityModeText = securityModeText;
        this.ssidHeading = ssidHeading;
        this.ssidText = ssidText;
    }
}
