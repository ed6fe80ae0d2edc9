/*
 * Wraps the inflated home screen root. mapBindings fills a 40-slot array with the root at slot 0,
 * 37 views found by id, and the bindings of two included layouts at slots 6 and 26. The private
 * constructor then casts slots 1 to 39, in order, into HomeBinding's constructor. The included
 * bindings come from sIncludes, which is why their slots are missing from sViewsWithIds. With no
 * variables or observed fields, the rebind cycle only sets and clears a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.widget.CustomVolumeSeekBar;

/**
 * Binds layout/fragment_home: the root LinearLayout stays here, the 37 views with ids and the
 * included layouts go to HomeBinding.
 */
public class HomeScreenBinding extends HomeBinding {

    /**
     * 40 matches the array size passed to mapBindings; the include tables are indexed by binding
     * slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(40);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks every bit dirty, so the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Index 0 names the root as the parent of both includes. layout_home_brarolin_for_qp5
        // lands in slot 6 (cast to PanelSplitBinding) and layout_home_brarolin in slot 26 (cast to
        // IconListBindingBase). The name, slot and layout arrays must stay aligned position by
        // position.
        sIncludes.setIncludes(0, new String[] {"layout_home_brarolin_for_qp5", "layout_home_brarolin"}, new int[] {6, 26}, new int[] {R.layout.layout_home_brarolin_for_qp5, R.layout.layout_home_brarolin});
        sViewsWithIds.put(R.id.active_layout, 1);
        sViewsWithIds.put(R.id.add_speaker_button, 2);
        sViewsWithIds.put(R.id.audio_source_text, 3);
        sViewsWithIds.put(R.id.bluetooth_button, 4);
        sViewsWithIds.put(R.id.bottom_space, 5);
        // Slot 6 is skipped because the include at that index fills it.
        sViewsWithIds.put(R.id.control_layout, 7);
        sViewsWithIds.put(R.id.device_name_view, 8);
        sViewsWithIds.put(R.id.device_select_icon, 9);
        sViewsWithIds.put(R.id.eq_button, 10);
        sViewsWithIds.put(R.id.eq_icon, 11);
        sViewsWithIds.put(R.id.function_icon, 12);
        sViewsWithIds.put(R.id.function_text, 13);
        sViewsWithIds.put(R.id.image_downloading_progress, 14);
        sViewsWithIds.put(R.id.internal_test_button, 15);
        sViewsWithIds.put(R.id.model_image, 16);
        sViewsWithIds.put(R.id.model_image_center, 17);
        sViewsWithIds.put(R.id.mute_button, 18);
        sViewsWithIds.put(R.id.mute_icon, 19);
        sViewsWithIds.put(R.id.mute_text, 20);
        sViewsWithIds.put(R.id.notice_description_text, 21);
        sViewsWithIds.put(R.id.notice_title_text, 22);
        sViewsWithIds.put(R.id.power_button, 23);
        sViewsWithIds.put(R.id.power_layout, 24);
        sViewsWithIds.put(R.id.primary_list, 25);
        // Slot 26 is skipped for the same reason: it holds the second include's binding.
        sViewsWithIds.put(R.id.scan_button, 27);
        sViewsWithIds.put(R.id.secondary_list, 28);
        sViewsWithIds.put(R.id.sound_effect_text, 29);
        sViewsWithIds.put(R.id.speaker_name_text, 30);
        sViewsWithIds.put(R.id.standby_guide_text, 31);
        sViewsWithIds.put(R.id.standby_icon, 32);
        sViewsWithIds.put(R.id.standby_layout, 33);
        sViewsWithIds.put(R.id.standby_message_text, 34);
        sViewsWithIds.put(R.id.troubleshooting_text, 35);
        sViewsWithIds.put(R.id.volume_icon, 36);
        sViewsWithIds.put(R.id.volume_layout, 37);
        sViewsWithIds.put(R.id.volume_seek_bar, 38);
        sViewsWithIds.put(R.id.volume_text, 39);
    }

    public HomeScreenBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 40 = the root at slot 0 + 37 mapped ids + 2 includes, covering indices 0 to 39.
        this(component, root, mapBindings(component, root, 40, sIncludes, sViewsWithIds));
    }

    private HomeScreenBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Each cast must match the object in that slot. For example, slot 5 (bottom_space) is
        // passed as a plain View and slot 38 as CustomVolumeSeekBar. A mismatch throws
        // ClassCastException while the binding is being built.
        super(component, root, 0, (LinearLayout) bindings[1], (Button) bindings[2], (TextView) bindings[3], (Button) bindings[4], (View) bindings[5], (PanelSplitBinding) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (ImageView) bindings[9], (Button) bindings[10], (ImageView) bindings[11], (ImageView) bindings[12], (TextView) bindings[13], (ProgressBar) bindings[14], (Button) bindings[15], (ImageView) bindings[16], (ImageView) bindings[17], (Button) bindings[18], (ImageView) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[22], (ImageView) bindings[23], (LinearLayout) bindings[24], (RecyclerView) bindings[25], (IconListBindingBase) bindings[26], (Button) bindings[27], (RecyclerView) bindings[28], (TextView) bindings[29], (TextView) bindings[30], (TextView) bindings[31], (ImageView) bindings[32], (LinearLayout) bindings[33], (TextView) bindings[34], (TextView) bindings[35], (ImageView) bindings[36], (LinearLayout) bindings[37], (CustomVolumeSeekBar) bindings[38], (TextView) bindings[39]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the lookup tag on the root; setRootTag then attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable as accepted and ignores it; the layout declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so resetting the flag completes the pass.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
