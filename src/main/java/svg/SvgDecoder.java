/*
 * Glide decoder that parses an input stream into an AndroidSVG document, applies any requested
 * size, and wraps the result in SimpleResource for SvgDrawableTranscoder to render.
 */
package svg;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import app.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull Options options)
            throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so that dimension keeps the size
            // parsed from the document.
            if (width != Integer.MIN_VALUE) {
                svg.setDocumentWidth(width);
            }
            if (height != Integer.MIN_VALUE) {
                svg.setDocumentHeight(height);
            }

            return new SimpleResource<SVG>(svg);
        } catch (SVGParseException e) {
            // Parse errors become IOException, the checked exception the decode signature allows.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        return true;
    }
}
