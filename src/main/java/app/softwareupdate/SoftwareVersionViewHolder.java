/*
 * Binds one firmware entry into a card row. The constructor is private, so rows come only from
 * create, which inflates the layout without attaching it to the parent; bind fills the type and
 * version text only when a binding exists.
 */
package app.softwareupdate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.media.lgsoundbar.R;

import app.databinding.ConstraintCardBase;

import app.base.BaseViewHolder;

public class SoftwareVersionViewHolder extends BaseViewHolder<ConstraintCardBase, SoftwareVersionInfoItem> {

    private SoftwareVersionViewHolder(View itemView) {
        super(itemView);
    }

    public static SoftwareVersionViewHolder create(ViewGroup parent) {
        return new SoftwareVersionViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.c_software_version, parent, false)));
    }

    @Override
    public void bind(SoftwareVersionInfoItem item) {
        if (binding != null) {
            binding.firmTypeText.setText(item.getFirmType());
            binding.versionText.setText(item.getVersion());
        }
    }
}
