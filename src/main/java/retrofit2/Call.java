package retrofit2;

import java.io.IOException;

import okhttp3.Request;

/**
 * A call that can be executed synchronously with {@link #execute}, asynchronously with
 * {@link #enqueue}, and canceled with {@link #cancel}.
 *
 * @param <T> Response body type.
 */
public interface Call<T> extends Cloneable{
  /** Returns the request of this call. */
  Request request();

  /**
   * Synchronously runs the call and returns its response.
   *
   * @throws IOException if a problem occurred talking to the server.
   */
  Response<T> execute() throws IOException;

  /**
   * Asynchronously runs the call and reports the outcome to {@code callback}.
   */
  void enqueue(Callback<T> callback);

  /**
   * Cancels this call.
   */
  void cancel();

  /** True if {@linkplain #cancel() canceled}. */
  boolean isCanceled();

  /**
   * Creates a new call like this one.
   */
  Call<T> clone();
}
