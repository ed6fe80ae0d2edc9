/*
 * One folder row: device index, name and song count, a playing flag that marks the selected
 * folder, and a click listener that receives that index.
 */
package folder.browser;

import lombok.Data;

@Data
public class DeviceFolderInfo {
    private final int index;
    private final String name;
    private final int numOfSongs;

    private boolean isPlaying = false;
    private FolderClickListener clickListener;

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public interface FolderClickListener {
        void onFolderClick(int index);
    }
}
