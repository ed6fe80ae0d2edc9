/*
 * Keeps three views of one list row as public final fields, filled once by a generated subclass
 * through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that FolderViewHolder reads, handed over by the generated subclass.
 */
public abstract class RowBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkMark;

    @NonNull
    public final TextView songCountText;

    @NonNull
    public final TextView titleText;

    /**
     * The two TextViews are told apart only by position: songCountText comes before titleText.
     */
    protected RowBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView checkMark, TextView songCountText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.checkMark = checkMark;
        this.songCountText = songCountText;
        this.titleText = titleText;
    }
}
