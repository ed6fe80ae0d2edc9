/*
 * Holds final public references to the views of the home screen, set once by the subclass
 * constructor and never reassigned. The constructor passes bindingComponent, root and
 * localFieldCount to ViewDataBinding. It then copies each view argument into the field of the same
 * name. Any change to the parameter order must be mirrored in the subclass's list of casts. Two
 * fields, brarolinLinkLayout and rearLayout, hold nested binding objects for included layouts
 * rather than views, so their own views are reached through those objects.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.widget.CustomVolumeSeekBar;

/**
 * Views of the layout that AppSettings reads, handed over by the generated subclass.
 */
public abstract class HomeBinding extends ViewDataBinding {
    /**
     * Each field is final and assigned only in the constructor below, so a binding never switches
     * to other views.
     */
    @NonNull
    public final LinearLayout activeLayout;

    @NonNull
    public final Button addSpeakerButton;

    @NonNull
    public final TextView audioSourceText;

    @NonNull
    public final Button bluetoothButton;

    /**
     * Declared as plain View, so widget-specific methods need a cast.
     */
    @NonNull
    public final View bottomSpace;

    /**
     * A nested binding for an included layout, not a View; the views inside it are read through
     * its own fields.
     */
    @NonNull
    public final PanelSplitBinding brarolinLinkLayout;

    @NonNull
    public final LinearLayout controlLayout;

    @NonNull
    public final LinearLayout deviceNameView;

    @NonNull
    public final ImageView deviceSelectIcon;

    @NonNull
    public final Button eqButton;

    @NonNull
    public final ImageView eqIcon;

    @NonNull
    public final ImageView functionIcon;

    @NonNull
    public final TextView functionText;

    @NonNull
    public final ProgressBar imageDownloadingProgress;

    @NonNull
    public final Button internalTestButton;

    @NonNull
    public final ImageView modelImage;

    @NonNull
    public final ImageView modelImageCenter;

    @NonNull
    public final Button muteButton;

    @NonNull
    public final ImageView muteIcon;

    @NonNull
    public final TextView muteText;

    @NonNull
    public final TextView noticeDescriptionText;

    @NonNull
    public final TextView noticeTitleText;

    @NonNull
    public final ImageView powerButton;

    @NonNull
    public final LinearLayout powerLayout;

    /**
     * No adapter or layout manager is set here; whoever reads this binding must supply them.
     */
    @NonNull
    public final RecyclerView primaryList;

    /**
     * Nested binding of the second included layout; its seven views are the fields of
     * IconListBindingBase.
     */
    @NonNull
    public final IconListBindingBase rearLayout;

    @NonNull
    public final Button scanButton;

    @NonNull
    public final RecyclerView secondaryList;

    @NonNull
    public final TextView soundEffectText;

    @NonNull
    public final TextView speakerNameText;

    @NonNull
    public final TextView standbyGuideText;

    @NonNull
    public final ImageView standbyIcon;

    @NonNull
    public final LinearLayout standbyLayout;

    @NonNull
    public final TextView standbyMessageText;

    @NonNull
    public final TextView troubleshootingText;

    @NonNull
    public final ImageView volumeIcon;

    @NonNull
    public final LinearLayout volumeLayout;

    /**
     * Typed as the app's own seek bar class, so the subclass must cast that slot to
     * CustomVolumeSeekBar, not a plain SeekBar.
     */
    @NonNull
    public final CustomVolumeSeekBar volumeSeekBar;

    @NonNull
    public final TextView volumeText;

    /**
     * Arguments are positional, and many share a type (TextView, ImageView, LinearLayout, Button).
     * A swapped pair would therefore compile and silently assign views to the wrong fields.
     */
    protected HomeBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout activeLayout, Button addSpeakerButton, TextView audioSourceText, Button bluetoothButton, View bottomSpace, PanelSplitBinding brarolinLinkLayout, LinearLayout controlLayout, LinearLayout deviceNameView, ImageView deviceSelectIcon, Button eqButton, ImageView eqIcon, ImageView functionIcon, TextView functionText, ProgressBar imageDownloadingProgress, Button internalTestButton, ImageView modelImage, ImageView modelImageCenter, Button muteButton, ImageView muteIcon, TextView muteText, TextView noticeDescriptionText, TextView noticeTitleText, ImageView powerButton, LinearLayout powerLayout, RecyclerView primaryList, IconListBindingBase rearLayout, Button scanButton, RecyclerView secondaryList, TextView soundEffectText, TextView speakerNameText, TextView standbyGuideText, ImageView standbyIcon, LinearLayout standbyLayout, TextView standbyMessageText, TextView troubleshootingText, ImageView volumeIcon, LinearLayout volumeLayout, CustomVolumeSeekBar volumeSeekBar, TextView volumeText) {
        // The superclass must be initialized before the fields are set. localFieldCount is 0 from
        // HomeScreenBinding, so no observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.activeLayout = activeLayout;
        this.addSpeakerButton = addSpeakerButton;
        this.audioSourceText = audioSourceText;
        this.bluetoothButton = bluetoothButton;
        this.bottomSpace = bottomSpace;
        this.brarolinLinkLayout = brarolinLinkLayout;
        this.controlLayout = controlLayout;
        this.deviceNameView = deviceNameView;
        this.deviceSelectIcon = deviceSelectIcon;
        this.eqButton = eqButton;
        this.eqIcon = eqIcon;
        this.functionIcon = functionIcon;
        this.functionText = functionText;
        this.imageDownloadingProgress = imageDownloadingProgress;
        this.internalTestButton = internalTestButton;
        this.modelImage = modelImage;
        this.modelImageCenter = modelImageCenter;
        this.muteButton = muteButton;
        this.muteIcon = muteIcon;
        this.muteText = muteText;
        this.noticeDescriptionText = noticeDescriptionText;
        this.noticeTitleText = noticeTitleText;
        this.powerButton = powerButton;
        this.powerLayout = powerLayout;
        this.primaryList = primaryList;
        this.rearLayout = rearLayout;
        this.scanButton = scanButton;
        this.secondaryList = secondaryList;
        this.soundEffectText = soundEffectText;
        this.speakerNameText = speakerNameText;
        this.standbyGuideText = standbyGuideText;
        this.standbyIcon = standbyIcon;
        this.standbyLayout = standbyLayout;
        this.standbyMessageText = standbyMessageText;
        this.troubleshootingText = troubleshootingText;
        this.volumeIcon = volumeIcon;
        this.volumeLayout = volumeLayout;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeText = volumeText;
    }
}
