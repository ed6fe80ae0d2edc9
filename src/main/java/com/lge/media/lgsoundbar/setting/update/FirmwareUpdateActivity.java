/*
 * Shows one firmware-update screen in a single-fragment layout, chosen from the intent's type
 * extra. The result type shows the result fragment with the completion flag, and any other type
 * shows the update fragment. The type and flag are written to the saved state and read back on
 * recreation, when no fragment is started again.
 */
package com.lge.media.lgsoundbar.setting.update;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.media.lgsoundbar.R;

import app.device2.SetupDialogUtils;

import app.audio2.ScreenId;

import updateresult.FirmwareUpdateResultFragment;

import app.device3.SoundbarBaseActivity;

import app.firmware.ui.FirmwareUpdateFragment;

public class FirmwareUpdateActivity extends SoundbarBaseActivity {

    private ScreenId updateType;
    private boolean isComplete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_single);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                updateType = (ScreenId) intent.getSerializableExtra("firmware_update_activity_type");
                // The completion flag defaults to true when the extra is absent, so a result
                // screen opened without it reports completion.
                isComplete = intent.getBooleanExtra("firmware_update_activity_is_complete", true);
                if (updateType == ScreenId.FIRMWARE_UPDATE_RESULT) {
                    SetupDialogUtils.startFragment2(this, FirmwareUpdateResultFragment.newInstance(isComplete), false);
                } else {
                    // without a type the Bluetooth update screen is shown
                    SetupDialogUtils.startFragment2(this, FirmwareUpdateFragment.newInstance(updateType == null ? ScreenId.FIRMWARE_UPDATE_BT : updateType), false);
                }
            }
        } else {
            // On recreation only the fields are restored; the fragment shown before comes back
            // through the fragment manager rather than being started here.
            updateType = (ScreenId) savedInstanceState.getSerializable("firmware_update_activity_type");
            isComplete = savedInstanceState.getBoolean("firmware_update_activity_is_complete");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("firmware_update_activity_type", updateType);
        outState.putBoolean("firmware_update_activity_is_complete", isComplete);

        super.onSaveInstanceState(outState);
    }
}
