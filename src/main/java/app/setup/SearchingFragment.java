/*
 * Setup step shown while searching. After a two-second delay it swaps its image to a loading
 * drawable, and it offers skip and retry buttons. Skip finishes with result 5, while retry and a
 * successful result for request codes 301 to 303 call proceedToNextStep. The timer subscription is
 * created with the view and disposed with it.
 */
package app.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.R;
import app.databinding.NestedBaseBinding;
import app.device2.SetupDialogUtils;

import app.base.BaseFragment;

public class SearchingFragment extends BaseFragment {

    public static SearchingFragment newInstance() {
        return new SearchingFragment();
    }

    NestedBaseBinding binding;

    Disposable timerSubscription;

    private void onSkipClick(View target) {
        finishWithResult(5);
    }

    private void onRetryClick(View target) {
        proceedToNextStep();
    }

    /**
     * Runs on the main thread because the timer is observed there. It touches binding, so it must
     * not fire after onDestroyView.
     */
    private void onTimerTick(Long tick) {
        binding.imageView.setImageResource(R.drawable.loading);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Other result codes and request codes are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 301:
                case 302:
                case 303:
                    proceedToNextStep();
                    break;

                default:
                    // do nothing
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.nested_base, container, false);

        SetupDialogUtils.underlineAndColorText(getActivity(), binding.skipButton);

        binding.skipButton.setOnClickListener(this::onSkipClick);
        binding.retryButton.setOnClickListener(this::onRetryClick);
        // Observable.timer emits a single value after 2000 ms and then completes, so the image
        // changes once and not repeatedly.
        timerSubscription = Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
        setToolbarTitle(R.string.register_speaker_head);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Disposing before the binding is cleared stops a pending tick from using a null binding
        // when the view goes away within two seconds.
        if ((timerSubscription != null) && (!timerSubscription.isDisposed())) {
            timerSubscription.dispose();
        }

        binding.unbind();
        binding = null;

        super.onDestroyView();
    }
}
