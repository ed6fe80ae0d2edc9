/*
 * Declares the Dagger Android injector, with its factory, for member injection into
 * MediaApplication.
 */
package app.di2;

import dagger.android.AndroidInjector;

import com.lge.media.lgsoundbar.MediaApplication;

public interface MediaApplicationInjector extends AndroidInjector<MediaApplication> {
    interface MediaApplicationInjectorFactory extends AndroidInjector.Factory<MediaApplication> {

    }
}
