/*
 * Holds the data-bound radio row layout. create inflates it without attaching it to the parent,
 * because RecyclerView attaches item views itself, and the public binding field gives the adapter
 * direct access to the row's views.
 */
package wifi.security;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

import app.databinding.RadioItemBase;

public class SecurityOptionViewHolder extends RecyclerView.ViewHolder {
  public RadioItemBase binding;

  private SecurityOptionViewHolder(RadioItemBase binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  public static SecurityOptionViewHolder create(ViewGroup parent) {

    RadioItemBase itemBinding = DataBindingUtil.inflate(
        LayoutInflater.from(parent.getContext()),
        R.layout.radio_item,
        parent,
        false);
    return new SecurityOptionViewHolder(itemBinding);
  }
}
