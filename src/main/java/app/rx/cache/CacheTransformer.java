/*
 * Makes an Observable hand its most recent item to a new subscriber before live items. apply wraps
 * the source with a CacheState that records every item through doOnEach and shares one upstream
 * subscription; each subscriber goes through a CacheObserver that, right after onSubscribe,
 * replays the recorded value when one is present. The record returns to the initial value on error
 * or completion.
 */
package app.rx.cache;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class CacheTransformer<T> implements ObservableTransformer<T, T> {
    /**
     * Its initial value is null, so nothing is replayed until the source emits.
     */
    private static final CacheTransformer<Object> EMPTY = new CacheTransformer<>(null);
    private final T value;

    private CacheTransformer(T value) {
        this.value = value;
    }

    public static <T> CacheTransformer<T> empty() {
        return (CacheTransformer<T>) EMPTY;
    }

    @Override
    public Observable<T> apply(Observable<T> source) {
        // A fresh CacheState per apply call means the record is shared by subscribers of one
        // returned Observable but not across separately transformed streams.
        CacheState<T> state = new CacheState<T>(value);
        // doOnEach sits before share, so the state sees each item once however many subscribers
        // are attached.
        return new CacheObservable<T>(source.doOnEach(state).share(), state);
    }

    static final class CacheObservable<T> extends Observable<T> {
        private final Observable<T> source;
        private final CacheState<T> cache;

        CacheObservable(Observable<T> source, CacheState<T> cache) {
            this.source = source;
            this.cache = cache;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            source.subscribe(new CacheObserver<T>(observer, cache));
        }
    }

    static final class CacheObserver<T> implements Observer<T> {
        private final Observer<? super T> downstream;
        private final CacheState<T> cache;

        CacheObserver(Observer<? super T> downstream, CacheState<T> cache) {
            this.downstream = downstream;
            this.cache = cache;
        }

        @Override
        public void onSubscribe(Disposable s) {
            downstream.onSubscribe(s);

            // Replay the last cached value to the new subscriber.
            T v = cache.value;
            if (v != null && !s.isDisposed()) {
                downstream.onNext(v);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }

    static final class CacheState<T> implements Observer<T>, Subscriber<T> {
        private final T initialValue;
        volatile T value;

        CacheState(T initialValue) {
            this.initialValue = initialValue;
            this.value = initialValue;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // no op
        }

        @Override
        public void onSubscribe(Disposable d) {
            // no op
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            // Resetting on termination keeps a later subscriber, which makes share subscribe
            // upstream again, from receiving an item of the finished run.
            value = initialValue;
        }

        @Override
        public void onComplete() {
            value = initialValue;
        }
    }

}
