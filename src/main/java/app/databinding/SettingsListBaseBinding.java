/*
 * Exposes twenty-five views of one screen as public final fields, so a fragment can show, hide or
 * wire them without looking anything up. SettingsListBinding2 casts each entry of its mapped view
 * array and passes it up through the constructor, and the fields then stay fixed for the life of
 * the binding. The class keeps no dirty state and evaluates nothing; the subclass does the
 * rebinding work.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that SpeakerSetupFragment reads, handed over by the generated subclass.
 */
public abstract class SettingsListBaseBinding extends ViewDataBinding {
    /**
     * Fields are declared in alphabetical order, and the constructor parameters follow the same
     * order, as do the subclass's id slots 1 to 25.
     */
    @NonNull
    public final Button brarolinButton;

    @NonNull
    public final Button brarolinGuideButton;

    @NonNull
    public final ImageView brarolinImage;

    @NonNull
    public final LinearLayout brarolinLayout;

    @NonNull
    public final LinearLayout brarolinMissingLayout;

    @NonNull
    public final TextView diagnosticsText;

    @NonNull
    public final TextView firstHeading;

    @NonNull
    public final Button mainButton;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final LinearLayout noticeLayout;

    @NonNull
    public final Button rearButton;

    @NonNull
    public final Button rearGuideButton;

    @NonNull
    public final Button rearGuideSecondButton;

    @NonNull
    public final LinearLayout rearLayout;

    @NonNull
    public final ImageView rearLeftImage;

    @NonNull
    public final LinearLayout rearMissingLayout;

    @NonNull
    public final LinearLayout rearNotReadyLayout;

    @NonNull
    public final LinearLayout rearReadyLayout;

    @NonNull
    public final ImageView rearRightImage;

    @NonNull
    public final Button rearTagButton;

    @NonNull
    public final TextView secondHeading;

    @NonNull
    public final LinearLayout speakerArea;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView thirdHeading;

    @NonNull
    public final LinearLayout unitListLayout;

    /**
     * Parameter n after localFieldCount receives bindings[n] in SettingsListBinding2. The views
     * repeat types: nine LinearLayouts, seven Buttons, five TextViews and four ImageViews. Because
     * of that, moving a parameter or a cast would still compile but silently hand one view's
     * reference to another field.
     */
    protected SettingsListBaseBinding(Object bindingComponent, View root, int localFieldCount, Button brarolinButton, Button brarolinGuideButton, ImageView brarolinImage, LinearLayout brarolinLayout, LinearLayout brarolinMissingLayout, TextView diagnosticsText, TextView firstHeading, Button mainButton, ImageView mainImage, LinearLayout noticeLayout, Button rearButton, Button rearGuideButton, Button rearGuideSecondButton, LinearLayout rearLayout, ImageView rearLeftImage, LinearLayout rearMissingLayout, LinearLayout rearNotReadyLayout, LinearLayout rearReadyLayout, ImageView rearRightImage, Button rearTagButton, TextView secondHeading, LinearLayout speakerArea, TextView statusText, TextView thirdHeading, LinearLayout unitListLayout) {
        // localFieldCount sizes the base class's table of observed fields; the subclass passes 0,
        // so nothing here is observed.
        super(bindingComponent, root, localFieldCount);
        this.brarolinButton = brarolinButton;
        this.brarolinGuideButton = brarolinGuideButton;
        this.brarolinImage = brarolinImage;
        this.brarolinLayout = brarolinLayout;
        this.brarolinMissingLayout = brarolinMissingLayout;
        this.diagnosticsText = diagnosticsText;
        this.firstHeading = firstHeading;
        this.mainButton = mainButton;
        this.mainImage = mainImage;
        this.noticeLayout = noticeLayout;
        this.rearButton = rearButton;
        this.rearGuideButton = rearGuideButton;
        this.rearGuideSecondButton = rearGuideSecondButton;
        this.rearLayout = rearLayout;
        this.rearLeftImage = rearLeftImage;
        this.rearMissingLayout = rearMissingLayout;
        this.rearNotReadyLayout = rearNotReadyLayout;
        this.rearReadyLayout = rearReadyLayout;
        this.rearRightImage = rearRightImage;
        this.rearTagButton = rearTagButton;
        this.secondHeading = secondHeading;
        this.speakerArea = speakerArea;
        this.statusText = statusText;
        this.thirdHeading = thirdHeading;
        this.unitListLayout = unitListLayout;
    }
}
