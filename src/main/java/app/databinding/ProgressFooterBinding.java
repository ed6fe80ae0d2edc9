/*
 * Holds final references to seven views of a progress layout with a footer. A subclass passes them
 * once, in parameter order, to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressFooterBinding extends ViewDataBinding {
  @NonNull
  public final Button okButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Both Buttons and both LinearLayouts and both TextViews share a type, so argument order alone
   * decides which field each view fills. _localFieldCount sizes ViewDataBinding's table of
   * observed fields.
   */
  protected ProgressFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button okButton, Button cancelButton, LinearLayout contentLayout, ProgressBar progressBar,
      LinearLayout footerLayout, TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = okButton;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.messageText = messageText;
  }
}
