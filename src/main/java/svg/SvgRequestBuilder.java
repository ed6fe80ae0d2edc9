/*
 * Narrows Glide's RequestBuilder so that every chained call returns SvgRequestBuilder rather than
 * the base type. Every override forwards to the superclass with the same arguments and casts the
 * result. The casts hold because the superclass returns the receiving builder or a copy made
 * through clone, and Object.clone keeps the runtime class. Instances come only from
 * SvgRequestManager.as, since the constructor is package-private.
 */
package svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;

/**
 * TranscodeType is the resource class given to SvgRequestManager.as, and it is the type the
 * request finally delivers.
 */
public class SvgRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    SvgRequestBuilder(@NonNull Glide glide,
                      @NonNull RequestManager requestManager,
                      @NonNull Class<TranscodeType> transcodeClass,
                      @NonNull Context context) {
        // The manager passed here is the SvgRequestManager that created this builder.
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> p0(@Nullable RequestListener<TranscodeType> listener) {
        // Like the other overrides, this adds no behaviour; the listener must be typed for
        // TranscodeType, the same type the loaded resource has.
        return (SvgRequestBuilder<TranscodeType>) super.p0(listener);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // Merges the given options into this request; any BaseRequestOptions is accepted, plain
        // RequestOptions as well as SvgRequestOptions.
        return (SvgRequestBuilder<TranscodeType>) super.apply(options);
    }

    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy is an SvgRequestBuilder and this cast
        // cannot fail.
        return (SvgRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // resourceClass goes to the superclass unchanged; only the return type is narrowed.
        return (SvgRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (SvgRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (SvgRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> j(@DrawableRes int id) {
        // @DrawableRes marks the id as a drawable resource, but only lint checks that, not the
        // runtime.
        return (SvgRequestBuilder<TranscodeType>) super.j(id);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> k() {
        return (SvgRequestBuilder<TranscodeType>) super.k();
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> C0(@Nullable RequestListener<TranscodeType> requestListener) {
        return (SvgRequestBuilder<TranscodeType>) super.C0(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> load(@Nullable Uri bitmap) {
        return (SvgRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer bitmap) {
        return (SvgRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> load(@Nullable Object bitmap) {
        // Each load overload forwards its model unchanged, including null, and narrows the return
        // type; what a null model does is left to the superclass.
        return (SvgRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<TranscodeType> load(@Nullable String bitmap) {
        return (SvgRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> T() {
        // T is the one override here without @CheckResult, so lint accepts a call whose result is
        // dropped.
        return (SvgRequestBuilder<TranscodeType>) super.T();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> U() {
        return (SvgRequestBuilder<TranscodeType>) super.U();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> V() {
        return (SvgRequestBuilder<TranscodeType>) super.V();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> W() {
        return (SvgRequestBuilder<TranscodeType>) super.W();
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> override(int width, int height) {
        // Glide passes these sizes to decoders such as SvgDecoder, which sets them as the SVG
        // document size; Target.SIZE_ORIGINAL, which is Integer.MIN_VALUE, leaves a dimension as
        // parsed.
        return (SvgRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> a0(@DrawableRes int id) {
        return (SvgRequestBuilder<TranscodeType>) super.a0(id);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (SvgRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> SvgRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        // Y binds the value type to the option, so a mismatched value is a compile error.
        return (SvgRequestBuilder<TranscodeType>) super.set(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> h0(@NonNull Key value) {
        return (SvgRequestBuilder<TranscodeType>) super.h0(value);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0f, to = 1.0f) float sizeMultiplier) {
        // The 0 to 1 range is only a lint hint here; the superclass throws
        // IllegalArgumentException for values outside it.
        return (SvgRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> j0(boolean flag) {
        return (SvgRequestBuilder<TranscodeType>) super.j0(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> l0(@NonNull Transformation<Bitmap> transformation) {
        return (SvgRequestBuilder<TranscodeType>) super.l0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public SvgRequestBuilder<TranscodeType> o0(boolean flag) {
        return (SvgRequestBuilder<TranscodeType>) super.o0(flag);
    }
}
