package svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.target.ImageViewTarget;

import logging.Logger;

/**
 * Draws a loaded SVG picture with a software layer and clears the layer type when loading fails.
 */
public class SvgLoadListener implements RequestListener<PictureDrawable> {
    /**
     * The target must be an ImageViewTarget whose getView() returns an ImageView, or these casts throw
     * ClassCastException.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        ((ImageView) ((ImageViewTarget) target).getView()).setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false leaves updating the target to Glide, both here and in onResourceReady.
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model,
                                   Target<PictureDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // The layer switches to software before Glide sets the drawable. A failed load sets it
        // back to none.
        Logger.debug("onResourceReady()");
        ((ImageView) ((ImageViewTarget) target).getView()).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
