/*
 * Wraps a downstream Observer so that onNext, onError and onComplete reach it one at a time, even
 * when called from several threads, and never after a terminal event. A thread that finds nobody
 * emitting sets emitting and delivers directly. Other threads append to the queue under the lock,
 * and the emitting thread drains it afterwards. terminated is set under the lock and is volatile
 * for the unlocked fast checks; it blocks further signals once a terminal event is accepted.
 */
package rx.disposable;

import c9.RxJavaPlugins;
import f8.Observer;
import i8.Disposable;
import l8.DisposableHelper;
import z8.AppendOnlyLinkedArrayList;
import z8.NotificationLite;

public final class SerializedObserver<T> implements Observer<T>, Disposable {
    final Observer<? super T> downstream;
    /**
     * When true, a queued error goes after pending items. When false, setFirst places it at the
     * start of the queue.
     */
    final boolean delayErrors;
    Disposable upstream;
    boolean emitting;
    AppendOnlyLinkedArrayList<Object> queue;
    volatile boolean terminated;

    public SerializedObserver(Observer<? super T> downstream) {
        this(downstream, false);
    }

    public SerializedObserver(Observer<? super T> downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayErrors = delayError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // validate accepts only the first upstream, and the downstream then sees this wrapper as
        // its Disposable.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    @Override
    public void onNext(T t) {
        AppendOnlyLinkedArrayList<Object> q;
        if (this.terminated) {
            return;
        }
        // A null item disposes the upstream and is turned into an error.
        if (t == null) {
            this.upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            // Checked again under the lock, because another thread may have terminated after the
            // unlocked check.
            if (this.terminated) {
                return;
            }
            if (this.emitting) {
                q = this.queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    this.queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            this.emitting = true;
        }
        // Delivered outside the lock so downstream work does not block other callers, which queue
        // instead.
        this.downstream.onNext(t);
        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        boolean reportError;
        if (this.terminated) {
            // A further error after termination goes to RxJavaPlugins.onError, not downstream.
            RxJavaPlugins.onError(t);
            return;
        }
        synchronized (this) {
            if (this.terminated) {
                reportError = true;
            } else if (this.emitting) {
                // While another thread is emitting, the error is queued and terminated is set at
                // once, so later signals are dropped.
                this.terminated = true;
                AppendOnlyLinkedArrayList<Object> q = this.queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    this.queue = q;
                }
                Object error = NotificationLite.error(t);
                if (this.delayErrors) {
                    q.add(error);
                } else {
                    q.setFirst(error);
                }
                return;
            } else {
                this.terminated = true;
                this.emitting = true;
                reportError = false;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(t);
        } else {
            this.downstream.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (this.terminated) {
            return;
        }
        synchronized (this) {
            if (this.terminated) {
                return;
            }
            if (this.emitting) {
                AppendOnlyLinkedArrayList<Object> q = this.queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    this.queue = q;
                }
                // Completion that arrives during emission is queued behind pending items, and the
                // draining thread delivers it.
                q.add(NotificationLite.complete());
                return;
            }
            this.terminated = true;
            this.emitting = true;
        }
        this.downstream.onComplete();
    }

    /**
     * Takes the whole queue under the lock and replays it outside the lock. If more items arrived
     * meanwhile, the loop runs again. Finding no queue clears emitting, so the next caller
     * delivers directly. The loop stops early when accept returns true.
     */
    void drainQueue() {
        while (true) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = this.queue;
                if (q == null) {
                    this.emitting = false;
                    return;
                } else {
                    this.queue = null;
                }
            }
            if (q.accept(this.downstream)) {
                return;
            }
        }
    }
}
