package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that AppSettings, ManualDialogHelper, ManualDownloadFragment,
 * NotificationSettingsFragment, PresetFragment, SetupDialogUtils, SoftwareVersionFragment,
 * SoundCheckFragment, SoundEffectFragment read, handed over by the generated subclass.
 */
public abstract class CaptionBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView captionText;

    protected CaptionBinding2(Object bindingComponent, View root, int localFieldCount, TextView captionText) {
        super(bindingComponent, root, localFieldCount);
        this.captionText = captionText;
    }
}
