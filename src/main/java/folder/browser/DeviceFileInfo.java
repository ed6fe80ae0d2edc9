/*
 * One file row: device index and name, a playing flag for highlighting, and a click listener that
 * receives that index.
 */
package folder.browser;

import lombok.Data;

@Data
public class DeviceFileInfo {
    private final int index;
    private final String name;

    private boolean isPlaying = false;
    private FileClickListener clickListener;

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public interface FileClickListener {
        void onItemClick(int index);
    }
}
