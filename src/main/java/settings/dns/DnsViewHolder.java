/*
 * Row holder for the DNS list. It keeps the radio_text data binding so the adapter can reach
 * textView and radioButton directly.
 */
package settings.dns;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.databinding.RadioTextBinding;

public class DnsViewHolder extends RecyclerView.ViewHolder {

    public RadioTextBinding binding;

    private DnsViewHolder(RadioTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }


    public static DnsViewHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new DnsViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.radio_text, parent, false));
    }
}
