package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Wraps one non-null value for its whole life; getSize() always reports 1 and recycle() does nothing.
 */
public class SimpleResource<T> implements Resource<T>{

  protected final T value;
  public SimpleResource(@NonNull T data) {
    value = Preconditions.checkNotNull(data);
  }

  @Override
  public void recycle() {

  }

  @Override
  public final int getSize() {
    return 1;
  }

  @NonNull
  @Override
  public Class<T> getResourceClass() {
    return (Class<T>) value.getClass();
  }

  @NonNull
  @Override
  public final T get() {
    return value;
  }
}
