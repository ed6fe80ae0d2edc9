/*
 * Renders a fixed list of security mode numbers as radio rows, with the row checked whose label
 * matches the current mode's label. A click reports the row's position to the listener and
 * announces the row title for accessibility. The owner then pushes the new mode back through
 * setSelectedMode, which rebinds every row.
 */
package wifi.security;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lge.media.lgsoundbar.R;

import java.util.ArrayList;

import logging.Logger;

public class SecurityOptionAdapter extends RecyclerView.Adapter<SecurityOptionViewHolder> {

  private final ArrayList<Integer> items;
  private final OptionSelectionListener listener;
  private int selectedMode;
  private Context context;

  interface OptionSelectionListener {
    void onOptionSelected(int position);
  }

  public SecurityOptionAdapter(OptionSelectionListener listener, ArrayList<Integer> items,
                               int selectedMode, Context context) {
    this.listener = listener;
    this.items = items;
    this.selectedMode = selectedMode;
    this.context = context;
  }

  @lombok.NonNull
  @Override
  public SecurityOptionViewHolder onCreateViewHolder(@lombok.NonNull ViewGroup parent, int viewType) {
    return SecurityOptionViewHolder.create(parent);
  }

  @Override
  public void onBindViewHolder(@NonNull SecurityOptionViewHolder holder, int position) {
    String item = context.getString(SecurityLabels.getLabelResId(items.get(position)));
    Logger.debug("onBindViewHolder()" + position + ", " + item);
    holder.binding.radioButton.setChecked(false);
    // The checked state comes from comparing label text, so a row is checked when its mode and
    // selectedMode resolve to the same string.
    holder.binding.radioButton.setChecked(item.equals(context.getString(SecurityLabels.getLabelResId(selectedMode))));
    holder.binding.descriptionText.setVisibility(View.GONE);
    holder.binding.titleText.setText(item);
    // The listener captures the position at bind time; each selection change rebinds all rows, so
    // the captured value stays current.
    holder.itemView.setOnClickListener(v -> onItemClicked(position, holder, v));
  }

  private void onItemClicked(int position, SecurityOptionViewHolder holder, View v) {
    listener.onOptionSelected(position);
    // To inform Accessibility
    holder.binding.getRoot().announceForAccessibility
        (context.getString(R.string.iv_hide_talkback,
        holder.binding.titleText.getText()));
  }

  @Override
  public long getItemId(int position) {
    // Ids are the positions; the caller turns on stable ids, which holds while the items list
    // keeps its order.
    return position;
  }

  public void setSelectedMode(int selectedMode) {
    this.selectedMode = selectedMode;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
