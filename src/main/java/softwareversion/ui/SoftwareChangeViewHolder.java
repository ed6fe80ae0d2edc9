/*
 * Binds one release-note entry, given as HTML text, to a label, adding a line break after each
 * paragraph that closes a list item so the items are spaced apart.
 */
package softwareversion.ui;

import android.os.Build;
import android.text.Html;
import android.view.View;

import app.databinding.TitleBinding;

import app.base.BaseViewHolder;

public class SoftwareChangeViewHolder extends BaseViewHolder<TitleBinding, String> {

    public SoftwareChangeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(String item) {
        if (binding != null) {
            String modifiedItem = item
                    .replace("</p></li>", "</p><br /></li>")
                    .replace("</p>\n</li>", "</p><br />\n</li>");
            // Html.fromHtml with flags needs API 24; older releases use the single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                binding.labelText.setText(Html.fromHtml(modifiedItem));
            } else {
                binding.labelText
                        .setText(Html.fromHtml(modifiedItem, Html.FROM_HTML_MODE_COMPACT));
            }
        }
    }
}
