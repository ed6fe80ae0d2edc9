/*
 * Screen that lists the DNS choices in the list inherited from DeviceListFragment, using a
 * DnsOptionAdapter. The option labels come from string resources in onCreate. Nothing here assigns
 * prefs, so it has to be set through DnsSettingsFragmentAccessor before the view is created.
 */
package settings.dns;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.R;
import app.device3.DeviceListFragment;

public class DnsSettingsFragment extends DeviceListFragment {

    /**
     * Read only in onCreateView, when it is passed to the adapter.
     */
    SharedPreferences prefs;
    ArrayList<String> options = new ArrayList<>();
    public static DnsSettingsFragment newInstance() {return new DnsSettingsFragment();}

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options are added in onCreate, so a recreated view reuses the list without adding the
        // options again.
        options.add(getString(R.string.Google));
        options.add(getString(R.string.cloudflare));


    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Calling super first inflates the inherited binding, which must exist before itemList is
        // used.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        DnsOptionAdapter adapter = new DnsOptionAdapter(options,prefs);
        binding.itemList.setAdapter(adapter);
        requireActivity().setTitle(R.string.dns_settings);

        return view;
    }

    @Override public void onDestroy() {
        super.onDestroy();

    }



}
