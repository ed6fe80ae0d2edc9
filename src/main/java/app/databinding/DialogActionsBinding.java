/*
 * Holds final references to six views of a dialog-style layout. A subclass constructor sets them
 * once, passing the views in parameter order.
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

public abstract class DialogActionsBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * This is the only view marked nullable: a subclass may pass null here, so callers should check
   * it before use.
   */
  @Nullable
  public final ScrollView scrollView;

  @NonNull
  public final TextView messageText;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed fields.
   * Each view is stored exactly as passed, with no checks.
   */
  protected DialogActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, Button cancelButton, ImageView iconView, ConstraintLayout rootLayout,
      ScrollView scrollView, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.messageText = messageText;
  }
}
