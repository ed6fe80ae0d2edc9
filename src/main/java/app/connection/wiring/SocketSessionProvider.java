/*
 * Each get calls SocketModule.provideSocketSession, which constructs a new SppWriter, so no
 * instance is shared between callers; the static provide enforces a non-null result through
 * Dagger's Preconditions.
 */
package app.connection.wiring;

import com.lge.media.lgsoundbar.connection.wifi.connect.socket.SppWriter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SppWriter from SocketModule.
 */
public final class SocketSessionProvider implements Factory<SppWriter> {

    private final SocketModule module;

    public SocketSessionProvider(SocketModule module) {
        this.module = module;
    }

    public static SppWriter provide(SocketModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSocketSession());
    }

    @Override
    public SppWriter get() {
        return provide(module);
    }
}
