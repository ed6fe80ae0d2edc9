package app.replay;

import f8.l_2;
import f8.p_2;
import f8.q_2;

/**
 * 업스트림을 공유하고, 새 구독자에게 마지막으로 받은 값을 먼저 전달하는 Operator.
 * 완료 또는 오류가 발생하면 저장된 값은 초기값으로 되돌아간다.
 *
 * @param <T> Upstream의 아이템 타입
 */
public final class ReplayOperator<T> implements p_2<T, T> {

	/**
	 * One shared instance serves every caller of empty(), since initialValue is null and the
	 * operator holds no other state. The unchecked cast in empty() relies on this.
	 */
	private static final ReplayOperator<Object> EMPTY_OPERATOR = new ReplayOperator<>(null);

	private final T initialValue;

	private ReplayOperator(final T initialValue) {
		this.initialValue = initialValue;
	}

	// initialValue가 항상 null이므로 초기값이 없는 경우 generic type T를 임의의 타입으로 받기 위해 사용
	@SuppressWarnings("unchecked")
	public static <T> ReplayOperator<T> empty() {
		return (ReplayOperator<T>) EMPTY_OPERATOR;
	}

	@Override
	public l_2<T> a(final l_2<T> upstream) {
		// Each call to a() gets its own cache, so two streams built from the same operator never
		// see each other's latest value.
		final ValueCache<T> cache = new ValueCache<>(initialValue);
		return new CachedObservable<>(upstream.v(cache).o0(), cache);
	}

	/**
	 * {@link CachedObservable}의 구독자
	 *
	 * @param <T> Upstream의 아이템 타입
	 */
	static final class CacheSubscriber<T> implements q_2<T> {

		private final q_2<? super T> downstream;

		private final ValueCache<T> cache;

		CacheSubscriber(final q_2<? super T> downstream, final ValueCache<T> cache) {
			this.downstream = downstream;
			this.cache = cache;
		}

		@Override
		public void a() {
			downstream.a();
		}

		@Override
		public void c(final T item) {
			downstream.c(item);
		}

		@Override
		public void d(final i8.c_2 disposable) {
			downstream.d(disposable);

			// 구독 시 저장된 값이 있으면 먼저 전달
			final T currentValue = cache.latestValue;
			// The stored value is replayed only after downstream has its disposable. It is skipped
			// if downstream disposed during d(). A null value means nothing is stored, so with a
			// null initial value nothing is replayed before the first item.
			if (currentValue != null && !disposable.e()) {
				downstream.c(currentValue);
			}
		}

		@Override
		public void onError(final Throwable throwable) {
			downstream.onError(throwable);
		}
	}

	/**
	 * 구독자를 {@link CacheSubscriber}로 감싸 저장된 값을 전달하는 Observable
	 *
	 * @param <T> Upstream의 아이템 타입
	 */
	static final class CachedObservable<T> extends l_2<T> {

		private final l_2<T> source;

		private final ValueCache<T> cache;

		CachedObservable(final l_2<T> source, final ValueCache<T> cache) {
			this.source = source;
			this.cache = cache;
		}

		@Override
		protected void v0(final q_2<? super T> observer) {
			source.g(new CacheSubscriber<>(observer, cache));
		}
	}

	/**
	 * Upstream에서 마지막으로 받은 값을 저장하는 cache
	 *
	 * @param <T> Upstream의 아이템 타입
	 */
	static final class ValueCache<T> implements q_2<T>, zb.b<T> {

		private final T initialValue;

		/**
		 * This field is volatile because it is written by upstream callbacks and read in
		 * CacheSubscriber.d() on whatever thread subscribes.
		 */
		volatile T latestValue;

		ValueCache(final T initialValue) {
			this.initialValue = initialValue;
			this.latestValue = initialValue;
		}

		@Override
		public void a() {
			// On completion the value is reset, so a later subscriber is not handed a value from a
			// finished stream.
			latestValue = initialValue;
		}

		@Override
		public void b(final zb.c_2 s) {
		}

		@Override
		public void c(final T item) {
			latestValue = item;
		}

		@Override
		public void d(final i8.c_2 disposable) {

		}

		@Override
		public void onError(final Throwable throwable) {
			latestValue = initialValue;
		}
	}
}
