/*
 * Shows a scrollable screen with a custom fast-scroll thumb and track attached to its scroll view,
 * and sets the activity title.
 */
package app.scroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;

import me.zhanghai.android.fastscroll.FastScrollerBuilder;

import app.databinding.FastScrollBinding;

import app.device3.BaseNetworkFragment;

public class FastScrollFragment extends BaseNetworkFragment {
    private FastScrollBinding binding;

    public static FastScrollFragment newInstance() {
        return new FastScrollFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fast_scroll, container, false);
        // The scroller and title are set up only while attached, because the drawables are loaded
        // through the activity. When detached, the view is returned without fast scrolling.
        if (getActivity() != null) {
            FastScrollerBuilder scrollerBuilder = new FastScrollerBuilder(binding.scrollView)
                    .setThumbDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.scrollbar_thumb))
                    .setTrackDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.scrollbar_track));
            // The style must be chosen before build(), which applies the builder's settings to the
            // scroll view.
            scrollerBuilder.useMd2Style();
            scrollerBuilder.build();
            requireActivity().setTitle(R.string.SETTING_ALAMP_TITLE);
        }

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // Unbinding before super releases the view hierarchy; binding is null afterwards.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }
}
