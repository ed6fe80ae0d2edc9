package start;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's Activity shadow, which marks only the calling activity finished on finishAffinity,
 * plus a note of the call, so that AndroidHost finishes the activities below it as Android does.
 */
@Implements(Activity.class)
public class ShadowTaskActivity extends ShadowActivity {

    static final List<Activity> affinityFinished = new ArrayList<>();

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void finishAffinity() {
        super.finishAffinity();
        affinityFinished.add(activity);
    }
}
