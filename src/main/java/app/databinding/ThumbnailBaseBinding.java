/*
 * Holds the views of a thumbnail layout: a primary image, a logo, a loading image, a title text
 * and the background constraint layout. Each is a public final field set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ThumbnailBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView loadingView;

    @NonNull
    public final ConstraintLayout backgroundLayout;

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final TextView titleView;

    /**
     * Parameter order differs from field order: primary image, logo, background layout, loading
     * image, then title.
     */
    protected ThumbnailBaseBinding(Object obj, View view, int i, ImageView primaryImage, ImageView logoView, ConstraintLayout backgroundLayout, ImageView loadingView, TextView titleView) {
        super(obj, view, i);
        this.primaryImage = primaryImage;
        this.logoView = logoView;
        this.backgroundLayout = backgroundLayout;
        this.loadingView = loadingView;
        this.titleView = titleView;
    }
}
