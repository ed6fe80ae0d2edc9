/*
 * Inflates every layout in the app's resource folder and checks that the data-binding layouts
 * bind, then checks that the mapper rejects a root tagged for another layout. The inflater wraps
 * the application in the app theme, so themed attributes resolve during inflation.
 */
package com.lge.media.lgsoundbar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.databinding.ActionBaseBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LgSoundBar));

    /** Every layout of the app inflates; each one made for data binding, under its own name or an alias, binds. */
    @Test
    public void everyLayoutInflatesAndTheDataBindingOnesBind() throws Exception {
        int bound = 0;
        // Each file name maps to an R.layout field by dropping the .xml suffix, and reflection
        // reads its id.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            View root = inflater.inflate(R.layout.class.getField(name).getInt(null), null, false);
            // Data-binding layouts tag their root with a string that starts with "layout", so only
            // those roots are expected to bind.
            if (root.getTag() instanceof String && ((String) root.getTag()).startsWith("layout")) {
                assertNotNull(name, DataBindingUtil.bind(root));
                bound++;
            }
        }
        // More than 100 bound layouts shows the scan found the real folder, not an empty or wrong
        // one.
        assertTrue(bound > 100);
        ActionBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.action_base, null, false);
        // Inflating through DataBindingUtil must produce a binding whose next button field is set.
        assertNotNull(binding.nextButton);
    }

    @Test
    public void aRootWhoseTagNamesAnotherLayoutIsRejected() {
        View root = inflater.inflate(R.layout.action_base, null, false);
        // The root of action_base is retagged with the name of another layout, which must make the
        // mapper throw for this layout id.
        root.setTag("layout/action_card_0");
        assertThrows(IllegalArgumentException.class,
                () -> new DataBinderMapperImpl().getDataBinder(null, root, R.layout.action_base));
    }
}
