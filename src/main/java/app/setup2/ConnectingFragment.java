package app.setup2;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.ShareApInfoRequest;

import java.net.InetSocketAddress;

import app.base.BaseFragment;
import app.device2.SetupDialogUtils;
import app.device3.BaseWifiDeviceConnector;
import app.setup.wifi3.ConnectWaitFragment;

/**
 * Manual setup, last step: while the phone is on the speaker's own network, the home network's
 * SSID and password are sent to the speaker (at the network's gateway, port 9741), then the wait
 * for the speaker on the home network begins.
 */
public class ConnectingFragment extends BaseFragment {
    private static final String KEY_SSID = "key_ssid";
    private static final String KEY_PASSWORD = "key_password";

    private final BaseWifiDeviceConnector connector = new BaseWifiDeviceConnector() {
        @Override
        public void onServiceConnected() {
            String ssid = requireArguments().getString(KEY_SSID);
            String gateway = Formatter.formatIpAddress(getWifiManager().getDhcpInfo().gateway);
            wifiService.sendRequest(new InetSocketAddress(gateway, 9741),
                    new ShareApInfoRequest.Data().setHomeApInfo(ssid, requireArguments().getString(KEY_PASSWORD)).build());
            SetupDialogUtils.startFragment2(getActivity(), ConnectWaitFragment.newInstance(getConnectedSsid(), ssid), true);
        }
    };

    public static ConnectingFragment newInstance(String ssid, String password) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_SSID, ssid);
        arguments.putString(KEY_PASSWORD, password);
        ConnectingFragment fragment = new ConnectingFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_page, container, false);
        ((TextView) view.findViewById(R.id.page_text)).setText(R.string.progress_connecting_to_network);
        setToolbarTitle(R.string.register_speaker_head);
        connector.bindService(requireContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        connector.unbindService(requireContext());
        connector.release();
        super.onDestroyView();
    }
}
