/*
 * Glide RequestManager whose builders are SvgRequestBuilder. as() builds them directly, while
 * asBitmap, asDrawable and the load overloads cast what the superclass returns; those casts hold
 * because in Glide those routes create their builder through as(). setRequestOptions makes sure
 * the stored options are always SvgRequestOptions.
 */
package svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class SvgRequestManager extends RequestManager {
    public SvgRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> SvgRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // glide and context are inherited fields; passing this ties each builder to this manager.
        return new SvgRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<Bitmap> asBitmap() {
        return (SvgRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<Drawable> asDrawable() {
        return (SvgRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (SvgRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resId) {
        return (SvgRequestBuilder<Drawable>) super.load(resId);
    }

    @NonNull
    @CheckResult
    @Override
    public SvgRequestBuilder<Drawable> load(@Nullable String uri) {
        // A String model becomes a Drawable request, the same as the Uri and Integer overloads.
        return (SvgRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        RequestOptions options;

        // Plain options are wrapped so that later calls keep returning SvgRequestOptions
        if (!(requestOptions instanceof SvgRequestOptions)) {
            // apply copies every setting from the incoming options onto the fresh
            // SvgRequestOptions, so wrapping loses nothing.
            options = new SvgRequestOptions()
                    .apply(requestOptions);
        } else {
            // Already the subtype, so it is stored as given, without a copy.
            options = requestOptions;
        }

        super.setRequestOptions(options);
    }
}
