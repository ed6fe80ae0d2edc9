/*
 * Fills FragmentCdnNoticesBinding from an inflated layout rooted at a LinearLayout. mapBindings
 * gathers the root and the twenty-one id views into a twenty-two-slot array. The private
 * constructor casts slots 1 to 21 in the superclass's parameter order and keeps slot 0, then
 * invalidateAll queues the first rebind. No variables or observed fields exist, so the only state
 * is mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lge.media.lgsoundbar.R;

/**
 * Binds layout/fragment_cdn_notices: the root LinearLayout stays here, the 21 views with ids go to
 * FragmentCdnNoticesBinding.
 */
public class FragmentCdnNoticesBindingImpl extends FragmentCdnNoticesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slots follow the ids sorted as text, so the slot numbers are not the image numbers:
        // notice_image10 is slot 2, notice_image2 is slot 3, and notice_imageN for N from 2 to 9
        // is slot N + 1.
        sViewsWithIds.put(R.id.notice_image1, 1);
        sViewsWithIds.put(R.id.notice_image10, 2);
        sViewsWithIds.put(R.id.notice_image2, 3);
        sViewsWithIds.put(R.id.notice_image3, 4);
        sViewsWithIds.put(R.id.notice_image4, 5);
        sViewsWithIds.put(R.id.notice_image5, 6);
        sViewsWithIds.put(R.id.notice_image6, 7);
        sViewsWithIds.put(R.id.notice_image7, 8);
        sViewsWithIds.put(R.id.notice_image8, 9);
        sViewsWithIds.put(R.id.notice_image9, 10);
        // Texts continue the same scheme from slot 11: notice_text1 is 11, notice_text10 is 12,
        // and notice_textN for N from 2 to 9 is N + 11, so notice_text5 sits at 16.
        sViewsWithIds.put(R.id.notice_text1, 11);
        sViewsWithIds.put(R.id.notice_text10, 12);
        sViewsWithIds.put(R.id.notice_text2, 13);
        sViewsWithIds.put(R.id.notice_text3, 14);
        sViewsWithIds.put(R.id.notice_text4, 15);
        sViewsWithIds.put(R.id.notice_text5, 16);
        sViewsWithIds.put(R.id.notice_text6, 17);
        sViewsWithIds.put(R.id.notice_text7, 18);
        sViewsWithIds.put(R.id.notice_text8, 19);
        sViewsWithIds.put(R.id.notice_text9, 20);
        sViewsWithIds.put(R.id.scroll_view, 21);
    }

    public FragmentCdnNoticesBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 22 is the twenty-one ids plus slot 0 for the root, and the array must be that large for
        // slot 21, scroll_view, to exist.
        this(component, root, mapBindings(component, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentCdnNoticesBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The cast order must match both the slot numbers above and the superclass parameters,
        // which share the same sorted order.
        super(component, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[20], (ScrollView) bindings[21]);
        this.mboundView0 = (LinearLayout) bindings[0];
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
