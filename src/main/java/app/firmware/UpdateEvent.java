/*
 * Immutable event posted to EventListener: a Type plus code, param and data, built through
 * Builder. Only code has a setter, so param stays -1 and data stays null on every built event.
 * Code stays -1 unless set, which FirmwareUpdater does only for CDN_DOWNLOADING progress.
 */
package app.firmware;

public class UpdateEvent {
    public final Type type;
    public final int code;
    public final int param;
    public final Object data;

    public enum Type {
        CDN_VERSION_CHECK_COMPLETE,
        CDN_VERSION_CHECK_FAIL,

        CDN_DOWNLOADING,
        CDN_DOWNLOAD_FAIL,

        PRODUCT_IMAGE_VERSION_CHECK_COMPLETE,
        PRODUCT_IMAGE_VERSION_CHECK_FAIL,

        PRODUCT_IMAGE_DOWNLOADING,
        PRODUCT_IMAGE_DOWNLOAD_COMPLETE,
        PRODUCT_IMAGE_DOWNLOAD_FAIL,
    }

    private UpdateEvent(Builder builder) {
        this.type = builder.type;
        this.code = builder.code;
        this.param = builder.param;
        this.data = builder.data;
    }

    public static Builder builder(Type type) {
        return new Builder(type);
    }

    public static class Builder {
        private final Type type;
        /**
         * -1 marks a code that was never set.
         */
        private int code = -1;
        private int param = -1;
        private Object data = null;

        public Builder(Type type) {
            this.type = type;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public UpdateEvent build() {
            return new UpdateEvent(this);
        }
    }
}
