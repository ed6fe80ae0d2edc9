/*
 * Abstract observer that keeps its upstream Disposable in an atomic reference. onSubscribe stores
 * it once through setOnce and calls onStart only when that store succeeds. dispose acts on the
 * same reference, and isDisposed compares it with the DISPOSED marker.
 */
package rx.disposable;

import f8.Observer;
import i8.Disposable;
import l8.DisposableHelper;
import z8.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserver<T> implements Observer<T>, Disposable {
    final AtomicReference<Disposable> upstream = new AtomicReference<>();

    protected void onStart() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }
}
