package app.setup5;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * One process-wide set of the setup timers, so that all of them can be cancelled at once.
 */
final class RxHelper {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    private RxHelper() {
    }

    static void add(Disposable disposable) {
        disposables.add(disposable);
    }

    // remove also disposes it.
    static void dispose(Disposable disposable) {
        disposables.remove(disposable);
    }

    static void clear() {
        disposables.clear();
    }
}
