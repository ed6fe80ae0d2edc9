package app.resource;

import androidx.annotation.NonNull;

import p0.v_2;

/**
 * Wraps one non-null value for its whole life; c() always reports 1 and b() does nothing.
 */
public class SimpleResource<T> implements v_2<T>{

  protected final T value;
  public SimpleResource(@NonNull T data) {
    value = j1.k_2.d(data);
  }

  @Override
  public void b() {

  }

  @Override
  public final int c() {
    return 1;
  }

  @NonNull
  @Override
  public Class<T> d() {
    return (Class<T>) value.getClass();
  }

  @NonNull
  @Override
  public final T get() {
    return value;
  }
}
