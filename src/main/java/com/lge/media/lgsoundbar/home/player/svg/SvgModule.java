/*
 * Glide's annotation processor builds the app's Glide setup from this @GlideModule class, which
 * adds SVG support.
 */
package com.lge.media.lgsoundbar.home.player.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;

import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import com.caverock.androidsvg.SVG;

import svg.SvgDecoder;
import svg.SvgDrawableTranscoder;

/**
 * Teaches Glide to load SVG: an InputStream is decoded into an SVG, then transcoded into a
 * PictureDrawable.
 */
@GlideModule
public class SvgModule extends AppGlideModule {

    @Override
    public void registerComponents(
            @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // register sets the SVG-to-PictureDrawable transcoder. append places the
        // InputStream-to-SVG decoder after any decoders already registered for that pair.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    /**
     * Returning false stops Glide from also scanning the manifest for older module declarations.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
