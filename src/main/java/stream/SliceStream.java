/*
 * Presents a range of another RangeStream, clamped to the source's bounds, as a stream of its own,
 * translating relative reads into absolute reads on the source.
 */
package stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@code RangeStream} that exposes only a slice of another {@code RangeStream}.
 */
public final class SliceStream extends RangeStream {
    private final RangeStream source;
    private final long start;
    private final long end;

    public SliceStream(RangeStream source, long start, long length) {
        // source must be assigned first, because clampOffset reads its length.
        this.source = source;
        this.start = clampOffset(start);
        // Example: source length 100, start 90, length 20 gives start 90 and end 100, so length()
        // is 10. A negative start becomes 0.
        this.end = clampOffset(this.start + length);
    }

    private final long clampOffset(long offset) {
        return (offset < 0) ? 0 : (offset > source.length()) ? source.length() : offset;
    }

    @Override
    public final long length() {
        return end - start;
    }

    @Override
    protected final InputStream openStream(long relativeOffset, long relativeLength) throws IOException {
        // Example: with start 90, relative offset 5 and length 3, the source is read at 95 for 3
        // bytes.
        long absoluteOffset = clampOffset(start + relativeOffset);
        long absoluteEnd = clampOffset(relativeLength + absoluteOffset);
        return source.openStream(absoluteOffset, absoluteEnd - absoluteOffset);
    }

    @Override
    public final void close() {
    }
}
