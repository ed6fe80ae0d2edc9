/*
 * Shows the DNS choices as a radio-button list tied to the SharedPreferences string under
 * "type_dns". A row is checked only when its label equals the Google or cloudflare resource string
 * and that same string is stored. A tap writes the chosen label and rebinds every row, so the
 * check moves to the tapped row.
 */
package settings.dns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.R;

public class DnsOptionAdapter extends RecyclerView.Adapter<DnsViewHolder> {



    /**
     * Held by reference, so it is the same options list the fragment filled.
     */
    private final ArrayList<String> items;
    private final SharedPreferences prefs;


    public DnsOptionAdapter(ArrayList<String> items, SharedPreferences prefs) {
        this.items = items;
        this.prefs  = prefs;
    }

    @SuppressLint("SetTextI18n")
    @Override public void onBindViewHolder(@NonNull DnsViewHolder holder, int position) {
        holder.binding.textView.setText(items.get(position));
        // Holders are recycled, so the check is cleared first; otherwise a reused row could keep
        // the check from an earlier binding.
        holder.binding.radioButton.setChecked(false);
        Context context = holder.binding.getRoot().getContext();
        // With nothing stored the default "" matches neither label, so no row is checked until the
        // first tap.
        if(items.get(position).equals(context.getString(R.string.Google)) && context.getString(R.string.Google).equals(prefs.getString("type_dns","")) ||
                items.get(position).equals(context.getString(R.string.cloudflare)) && context.getString(R.string.cloudflare).equals(prefs.getString("type_dns",""))){
            holder.binding.radioButton.setChecked(true);
        }

        // The listener captures the position from this binding; every tap calls
        // notifyDataSetChanged, which rebinds the rows and replaces the listener.
        holder.binding.getRoot().setOnClickListener(v -> selectItem(position,context,v));
    }

    @NonNull @Override
    public DnsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return DnsViewHolder.create(parent);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override public long getItemId(int position) {
        return position;
    }

    private void selectItem(int position, Context context, View itemView) {
        String item = items.get(position);

        // Any item that is not the Google label stores the cloudflare label, so only these two
        // values are ever written.
        if(item.equals(context.getString(R.string.Google))){
                prefs.edit().putString("type_dns",context.getString(R.string.Google)).apply();
        }
        else{
            prefs.edit().putString("type_dns",context.getString(R.string.cloudflare)).apply();
        }
        // All rows are rebound so the row that was checked before clears and the newly stored
        // label shows as checked.
        notifyDataSetChanged();

    }

}
