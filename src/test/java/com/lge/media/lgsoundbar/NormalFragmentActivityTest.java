/*
 * Opens the generic fragment activity for the terms-of-use page and for adding a speaker. The
 * first test builds the activity directly and reads its two text views. The second goes through
 * the host, answers the permission prompts and checks that setup starts in add mode.
 */
package com.lge.media.lgsoundbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.lge.media.lgsoundbar.setup.SetupFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.audio2.ScreenId;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class NormalFragmentActivityTest {

    @Test
    public void theTermsOfUsePageOpens() {
        // setup() takes the activity through create, start and resume, so its views are filled
        // before they are read.
        NormalFragmentActivity activity = Robolectric.buildActivity(NormalFragmentActivity.class, new Intent()
                .putExtra("base_normal_fragment_type", ScreenId.TERMS_OF_USE)).setup().get();
        assertEquals(activity.getString(R.string.soundbar_terms_of_use), ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(activity.getString(R.string.terms_of_use_text), ((TextView) activity.findViewById(R.id.page_text)).getText().toString());
    }

    @Test
    public void addSpeakerChecksThePermissionsThenStartsSetupForAnotherBar() {
        AndroidHost host = new AndroidHost(new PrintStream(OutputStream.nullOutputStream()), new File("target/test-screens"));
        // Only these two permissions are granted up front, so tapping add-device brings up prompts
        // for others.
        host.grant(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION);
        host.launch(new Intent().putExtra("base_normal_fragment_type", ScreenId.ADD_SPEAKER), NormalFragmentActivity.class);
        host.tap(host.top().getString(R.string.add_new_device));
        // Each Allow tap answers one permission prompt, and setup starts only after both are
        // answered.
        host.tap("Allow");
        host.tap("Allow");
        assertTrue(host.top() instanceof SetupFragmentActivity);
        // The key_add extra set to true marks the setup as adding another bar.
        assertTrue(host.top().getIntent().getBooleanExtra("key_add", false));
    }
}
