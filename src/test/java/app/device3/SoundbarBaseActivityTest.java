/*
 * Tests the loading dialog timeout with RxJava's computation scheduler swapped for a
 * TestScheduler, so time moves only when the test advances it. ExceptionActivity serves as a
 * concrete SoundbarBaseActivity.
 */
package app.device3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.lge.media.lgsoundbar.setup.exception.ExceptionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class SoundbarBaseActivityTest {

    @After
    public void resetRx() {
        // Restores the default schedulers so later tests use real time.
        RxJavaPlugins.reset();
    }

    @Test
    public void theLoadingDialogClosesItselfAfterAMinute() {
        TestScheduler clock = new TestScheduler();
        // Installed before the activity is built, so any computation timer is created on the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SoundbarBaseActivity activity = Robolectric.buildActivity(ExceptionActivity.class, new Intent()
                .putExtra("exception_activity_type", ExceptionActivity.ExceptionType.BLUETOOTH)).setup().get();

        activity.showLoadingDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // At 59 seconds the dialog must still show; idling the main looper runs anything the timer
        // posted to the main thread.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // One more second makes 60 in total, and the dialog is gone.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
