/*
 * Holds final references to six views of one layout: a LinearLayout, three ImageViews and two
 * TextViews. Callers read them from the public fields after a subclass passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that DownloadItemHolder reads, handed over by the generated subclass.
 */
public abstract class CardHeaderBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The parameter order matches slots 1 to 6 of the subclass's id map. Reordering here needs the
     * same change in the subclass's cast list.
     */
    protected CardHeaderBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout bodyLayout, ImageView imageFirst, ImageView imageSecond, ImageView imageThird, TextView subtitleText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.bodyLayout = bodyLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
