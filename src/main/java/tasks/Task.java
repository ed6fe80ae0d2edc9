package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * Captures the result of an asynchronous operation.
 *
 * <p>A Task is not bound to any particular threading policy. Implementations may specify their
 * own guarantees, and this should be read carefully.
 *
 * <p>A Task has 2 phases: incomplete and complete. It starts in the incomplete state, and becomes
 * complete exactly once. Once a Task is complete, its outcome and result are frozen. The outcome
 * is one of: success or failure. If successful, it will have an associated result,
 * if failed, an associated exception.
 *
 * @param <ResultT> The type of the result.
 */
public abstract class Task<ResultT> {

  /**
   * Adds a completion listener that will be called when the {@code Task} is completed.
   *
   * <ul>
   *   <li>If the {@code Task} has already succeeded, the listener will be called immediately.
   *   <li>If the {@code Task} has already failed, the listener will be called immediately.
   * </ul>
   *
   * @param listener The listener to be called.
   * @return Returns this to allow chaining.
   * @see OnSuccessListener#onSuccess
   * @see OnFailureListener#onFailure
   */
  @NonNull
  public abstract Task<ResultT> addOnCompleteListener(@NonNull OnCompleteListener<ResultT> listener);

  /**
   * Adds a failure listener that will be called if the {@code Task} fails.
   *
   * <ul>
   *   <li>If the {@code Task} has already succeeded, the listener will never be called.
   *   <li>If the {@code Task} has already failed, the listener will be called immediately.
   * </ul>
   *
   * @param executor The {@link Executor} to use to call the listener.
   * @param listener The listener to be called.
   * @return Returns this to allow chaining.
   */
  @NonNull
  public abstract Task<ResultT> addOnFailureListener(
      @NonNull Executor executor, @NonNull OnFailureListener listener);

  /**
   * Adds a success listener that will be called if the {@code Task} succeeds.
   *
   * <ul>
   *   <li>If the {@code Task} has already succeeded, the listener will be called immediately.
   *   <li>If the {@code Task} has already failed, the listener will never be called.
   * </ul>
   *
   * @param executor The {@link Executor} to use to call the listener.
   * @param listener The listener to be called.
   * @return Returns this to allow chaining.
   * @see OnSuccessListener#onSuccess(Object)
   */
  @NonNull
  public abstract Task<ResultT> addOnSuccessListener(
      @NonNull Executor executor, @NonNull OnSuccessListener<? super ResultT> listener);

  /**
   * Adds a success listener that will be called if the {@code Task} succeeds.
   *
   * <ul>
   *   <li>If the {@code Task} has already succeeded, the listener will be called immediately.
   *   <li>If the {@code Task} has already failed, the listener will never be called.
   * </ul>
   *
   * @param listener The listener to be called.
   * @return Returns this to allow chaining.
   * @see OnSuccessListener#onSuccess(Object)
   */
  @NonNull
  public abstract Task<ResultT> addOnSuccessListener(@NonNull OnSuccessListener<? super ResultT> listener);

  /**
   * Returns the exception that caused the {@code Task} to fail. Returns {@code null} if the {@code
   * Task} is not yet complete, or completed successfully.
   */
  @Nullable
  public abstract Exception getException();

  /**
   * Returns the result of the {@code Task}, if it has already completed.
   *
   * @throws IllegalStateException if the {@code Task} is not complete.
   * @throws RuntimeExecutionException if the {@code Task} failed.
   */
  @NonNull
  public abstract ResultT getResult();

  /**
   * Returns whether the {@code Task} has completed or not.
   *
   * <p>A true return value indicates that one of the terminal states has been reached. It could have
   * completed successfully or completed with failure.
   */
  public abstract boolean isComplete();

  /** Returns whether an {@code Task} has been completed with success. */
  public abstract boolean isSuccessful();
}
