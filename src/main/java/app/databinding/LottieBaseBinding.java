/*
 * Abstract holder for seven views: a countdown and a status text, a background layout and four
 * images. A generated subclass finds them and passes them to the constructor, which stores each in
 * a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that FoundDeviceFragment reads, handed over by the generated subclass.
 */
public abstract class LottieBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView countdownText;

    @NonNull
    public final LinearLayout loadingBackground;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView stepFirst;

    @NonNull
    public final ImageView stepImage;

    @NonNull
    public final ImageView stepSecond;

    @NonNull
    public final ImageView stepThird;

    /**
     * Parameter order here must match the order in which a subclass passes its cast views; two
     * views of the same type swapped would compile and silently wire the wrong field.
     */
    protected LottieBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView countdownText, LinearLayout loadingBackground, TextView statusText, ImageView stepFirst, ImageView stepImage, ImageView stepSecond, ImageView stepThird) {
        super(bindingComponent, root, localFieldCount);
        this.countdownText = countdownText;
        this.loadingBackground = loadingBackground;
        this.statusText = statusText;
        this.stepFirst = stepFirst;
        this.stepImage = stepImage;
        this.stepSecond = stepSecond;
        this.stepThird = stepThird;
    }
}
