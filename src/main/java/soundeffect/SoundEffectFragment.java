/*
 * Screen that lists sound effect toggles. onCreate makes the presenter, onCreateView builds the
 * adapter on it, onStart binds and onStop unbinds the service, and onDestroy releases it. refresh,
 * called when no device is found, finishes the activity, and the message is shown only while the
 * fragment is attached.
 */
package soundeffect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;

import app.device3.DeviceListFragment;

public class SoundEffectFragment extends DeviceListFragment implements SoundEffectView {
    private SoundEffectAdapter adapter;
    private SoundEffectListPresenter presenter;

    public static SoundEffectFragment newInstance() {
        return new SoundEffectFragment();
    }

    @Override
    public void onItemsChanged() {
        // Redraws every row, because the presenter refills its list wholesale.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage() {
        if (getActivity() != null) {
            showSnackbar(getView(), 2131755121, -1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new EqSoundEffectPresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        this.adapter = new SoundEffectAdapter(presenter);
        // Stable ids rely on the adapter's position-based getItemId.
        this.adapter.setHasStableIds(true);
        this.binding.itemList.setAdapter(this.adapter);
        requireActivity().setTitle(R.string.SIDE_BT_SETUP3_6);
        return ret;
    }

    @Override
    public void onDestroy() {
        this.presenter.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.bindService(this.getActivity());
    }

    @Override
    public void onStop() {
        this.presenter.unbindService(this.getActivity());
        super.onStop();
    }

    @Override
    public void refresh() {
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }
    }
}
