/*
 * Inflates text_page, shows DeviceTextUtils.buffer in its page_text view and titles the toolbar
 * with the log string. The text is read once when the view is created, so lines appended later
 * show only when the page is opened again; a null buffer gives an empty page.
 */
package logs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;

import app.base.BaseFragment;
import app.device2.DeviceTextUtils;

/**
 * The log page of the debug menu (DebugFragmentActivity, LOG): the setup trace that
 * SetupDialogUtils.appendLog collects in this process.
 */
public class LogFragment extends BaseFragment {

    public static LogFragment newInstance() {
        return new LogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.text_page, container, false);
        ((TextView) view.findViewById(R.id.page_text)).setText(DeviceTextUtils.buffer != null ? DeviceTextUtils.buffer.toString() : "");
        setToolbarTitle(R.string.log);
        return view;
    }
}
