/*
 * Screen that shows the input list and acts as the presenter's view. onCreate picks the presenter
 * from the ScreenId argument: FUNCTION_SELECT_WIFI gets FunctionSelectPresenter2, every other
 * value gets DefaultFunctionSelectPresenter. onCreateView attaches an adapter over that presenter.
 * The presenter binds its service in onStart, unbinds in onStop and is released in onDestroy. The
 * presenter calls back refreshList, showMessage and refresh.
 */
package app.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.lge.media.lgsoundbar.R;

import app.audio2.ScreenId;
import app.device3.DeviceListFragment;
import logging.Logger;

public class FunctionSelectFragment extends DeviceListFragment implements FunctionSelectView {

    private FunctionSelectAdapter adapter;
    private FunctionSelectPresenter presenter;

    /**
     * The "key_type" argument is read back in onCreate without a null check, so the fragment has
     * to be created through this method.
     */
    public static FunctionSelectFragment newInstance(@NonNull ScreenId screenId) {
        FunctionSelectFragment fragment = new FunctionSelectFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_type", screenId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void refreshList() {
        // The whole list is redrawn because the presenter changes rows in place and gives no
        // per-row change details.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage() {
        // Skipped while the fragment is not attached to an activity.
        if (getActivity() != null) {
            showSnackbar(getView(), R.string.ch_select_channel, Snackbar.LENGTH_SHORT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");

        super.onCreate(savedInstanceState);

        switch ((ScreenId) getArguments().getSerializable("key_type")) {
            case FUNCTION_SELECT_WIFI:
                presenter = new FunctionSelectPresenter2(this);
                break;
            default:
                presenter = new DefaultFunctionSelectPresenter(this);
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView()");

        View view = super.onCreateView(inflater, container, savedInstanceState);

        adapter = new FunctionSelectAdapter(presenter);
        // Stable IDs here are the row positions returned by FunctionSelectAdapter.
        adapter.setHasStableIds(true);
        binding.itemList.setAdapter(adapter);

        requireActivity().setTitle(R.string.screen_select_sound);

        return view;
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");
        presenter.release();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        Logger.debug("onStart()");

        super.onStart();

        // Binding in onStart and unbinding in onStop limits service messages to the time the
        // screen is started.
        presenter.bindService(getActivity());
    }

    @Override
    public void onStop() {
        Logger.debug("onStop()");

        presenter.unbindService(getActivity());

        super.onStop();
    }

    @Override
    public void refresh() {
        Logger.debug("finish()");

        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
