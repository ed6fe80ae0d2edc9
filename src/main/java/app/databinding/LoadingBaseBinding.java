/*
 * Holds a loading layout's progress bar and status text as public final references, which the
 * constructor sets once from the views its subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingBaseBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    protected LoadingBaseBinding(Object obj, View view, int i, ProgressBar progressBar, TextView statusText) {
        super(obj, view, i);
        this.progressBar = progressBar;
        this.statusText = statusText;
    }
}
