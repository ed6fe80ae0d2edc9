/*
 * Exposes twenty-one views of a notices layout as public final fields: ten ImageViews, ten
 * TextViews and a ScrollView. A subclass finds the views and passes them to the constructor, which
 * stores each one, and the final fields are never reassigned afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that CdnNoticesFragment reads, handed over by the generated subclass.
 */
public abstract class FragmentCdnNoticesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView noticeImage1;

    /**
     * Declared right after noticeImage1 because members follow the names sorted as text, where 10
     * comes before 2. The texts follow the same order.
     */
    @NonNull
    public final ImageView noticeImage10;

    @NonNull
    public final ImageView noticeImage2;

    @NonNull
    public final ImageView noticeImage3;

    @NonNull
    public final ImageView noticeImage4;

    @NonNull
    public final ImageView noticeImage5;

    @NonNull
    public final ImageView noticeImage6;

    @NonNull
    public final ImageView noticeImage7;

    @NonNull
    public final ImageView noticeImage8;

    @NonNull
    public final ImageView noticeImage9;

    @NonNull
    public final TextView noticeText1;

    @NonNull
    public final TextView noticeText10;

    @NonNull
    public final TextView noticeText2;

    @NonNull
    public final TextView noticeText3;

    @NonNull
    public final TextView noticeText4;

    @NonNull
    public final TextView noticeText5;

    @NonNull
    public final TextView noticeText6;

    @NonNull
    public final TextView noticeText7;

    @NonNull
    public final TextView noticeText8;

    @NonNull
    public final TextView noticeText9;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Arguments arrive in that sorted order: image1, image10, image2 to image9, then text1,
     * text10, text2 to text9, then the scroll view. Callers must keep this order. All ten images
     * share one type and all ten texts share another, so a swap still compiles but puts a view in
     * the wrong field; for example, passing image2 second would store it in noticeImage10.
     */
    protected FragmentCdnNoticesBinding(Object bindingComponent, View root, int localFieldCount, ImageView noticeImage1, ImageView noticeImage10, ImageView noticeImage2, ImageView noticeImage3, ImageView noticeImage4, ImageView noticeImage5, ImageView noticeImage6, ImageView noticeImage7, ImageView noticeImage8, ImageView noticeImage9, TextView noticeText1, TextView noticeText10, TextView noticeText2, TextView noticeText3, TextView noticeText4, TextView noticeText5, TextView noticeText6, TextView noticeText7, TextView noticeText8, TextView noticeText9, ScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.noticeImage1 = noticeImage1;
        this.noticeImage10 = noticeImage10;
        this.noticeImage2 = noticeImage2;
        this.noticeImage3 = noticeImage3;
        this.noticeImage4 = noticeImage4;
        this.noticeImage5 = noticeImage5;
        this.noticeImage6 = noticeImage6;
        this.noticeImage7 = noticeImage7;
        this.noticeImage8 = noticeImage8;
        this.noticeImage9 = noticeImage9;
        this.noticeText1 = noticeText1;
        this.noticeText10 = noticeText10;
        this.noticeText2 = noticeText2;
        this.noticeText3 = noticeText3;
        this.noticeText4 = noticeText4;
        this.noticeText5 = noticeText5;
        this.noticeText6 = noticeText6;
        this.noticeText7 = noticeText7;
        this.noticeText8 = noticeText8;
        this.noticeText9 = noticeText9;
        this.scrollView = scrollView;
    }
}
