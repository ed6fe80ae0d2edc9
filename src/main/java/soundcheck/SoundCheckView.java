/*
 * View side of sound check: shows a list of options and redraws from presenter state.
 */
package soundcheck;

import java.util.List;

import app.device3.DeviceRefreshListener;

public interface SoundCheckView extends DeviceRefreshListener {

	void showOptions(List<SoundCheckItem> items);

	void refreshState();
}
