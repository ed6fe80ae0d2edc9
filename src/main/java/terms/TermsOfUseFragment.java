/*
 * Shows the terms of use text on the shared text page layout and sets the toolbar title; it has no
 * buttons and no state.
 */
package terms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;

import app.base.BaseFragment;

/**
 * The terms of use page of the settings (NormalFragmentActivity, TERMS_OF_USE).
 */
public class TermsOfUseFragment extends BaseFragment {

    /**
     * Takes no arguments, so the page is the same each time it is shown.
     */
    public static TermsOfUseFragment newInstance() {
        return new TermsOfUseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_page, container, false);
        ((TextView) view.findViewById(R.id.page_text)).setText(R.string.terms_of_use_text);
        setToolbarTitle(R.string.soundbar_terms_of_use);
        return view;
    }
}
