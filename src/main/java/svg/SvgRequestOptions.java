/*
 * Narrows Glide's RequestOptions so that each chained call returns SvgRequestOptions; every
 * override forwards to the superclass and casts. SvgRequestManager wraps plain options in this
 * type before storing them. The casts hold because RequestOptions methods return the receiving
 * object or a clone, and Object.clone keeps the runtime class.
 */
package svg;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;

/**
 * final keeps every instance exactly SvgRequestOptions.
 */
public final class SvgRequestOptions extends RequestOptions {
    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions U() {
        return (SvgRequestOptions) super.U();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions V() {
        return (SvgRequestOptions) super.V();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions W() {
        return (SvgRequestOptions) super.W();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions override(int width, int height) {
        // A dimension given as Target.SIZE_ORIGINAL, which is Integer.MIN_VALUE, reaches
        // SvgDecoder unchanged, and the decoder then leaves that document dimension as parsed.
        return (SvgRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions a0(@DrawableRes int id) {
        return (SvgRequestOptions) super.a0(id);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions priority(@NonNull Priority priority) {
        return (SvgRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> SvgRequestOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        // The value's type must match the option's Y; setting the same option twice keeps the
        // later value.
        return (SvgRequestOptions) super.set(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions h0(@NonNull Key value) {
        return (SvgRequestOptions) super.h0(value);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Outside 0 to 1 the superclass throws IllegalArgumentException; the annotation alone is
        // only a lint check.
        return (SvgRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions j0(boolean flag) {
        return (SvgRequestOptions) super.j0(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions l0(@NonNull Transformation<Bitmap> transformation) {
        return (SvgRequestOptions) super.l0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions o0(boolean flag) {
        return (SvgRequestOptions) super.o0(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // SvgRequestManager calls this on a fresh instance to copy every setting from plain
        // RequestOptions.
        return (SvgRequestOptions) super.apply(options);
    }

    @NonNull
    @Override
    public SvgRequestOptions c() {
        // c and T are the only overrides here without @CheckResult, so lint lets their results be
        // dropped.
        return (SvgRequestOptions) super.c();
    }

    @CheckResult
    @Override
    public SvgRequestOptions clone() {
        // Object.clone keeps the runtime class, so the copy stays SvgRequestOptions and the cast
        // holds.
        return (SvgRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestOptions decode(@NonNull Class<?> resourceClass) {
        // resourceClass passes through unchanged; only the return type is narrowed.
        return (SvgRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (SvgRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (SvgRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestOptions j(@DrawableRes int id) {
        return (SvgRequestOptions) super.j(id);
    }

    @NonNull
    @Override
    public SvgRequestOptions T() {
        return (SvgRequestOptions) super.T();
    }
}
