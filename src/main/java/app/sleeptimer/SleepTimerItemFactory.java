/*
 * Builds preset items whose tap listener is the presenter's onItemClick, called with the item's
 * minutes.
 */
package app.sleeptimer;

public final class SleepTimerItemFactory {
    public static SleepTimerItem create(SleepTimerPresenter presenter, int sleepTime) {
        return new SleepTimerItem(sleepTime, presenter::onItemClick);
    }
}
