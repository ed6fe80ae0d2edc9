package com.lge.media.lgsoundbar.home.player.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import imaging.BaseGlideModule;

import java.io.InputStream;

import svgparser.SvgDocument;

import svg.SvgDecoder;
import svg.SvgDrawableTranscoder;

/**
 * Teaches Glide to load SVG: an InputStream is decoded into an SvgDocument, then transcoded into a
 * PictureDrawable.
 */
public class SvgModule extends BaseGlideModule {

    @Override
    public void registerComponents(
            @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.register(SvgDocument.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SvgDocument.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
