/*
 * Model for one preset button: its minutes, the listener a tap goes to, and a selected flag that
 * presenters change; Lombok @Data generates the accessors, setSelected and equality.
 */
package app.sleeptimer;

import android.view.View;

import lombok.Data;

@Data
public class SleepTimerItem {
    private final int sleepTime;
    private final ItemClickListener clickListener;
    private boolean isSelected = false;

    public SleepTimerItem(int sleepTime, ItemClickListener clickListener) {
        this.sleepTime = sleepTime;
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onClick(View view, int sleepTime);
    }
}
