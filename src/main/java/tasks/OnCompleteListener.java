package tasks;

import androidx.annotation.NonNull;

/**
 * Listener called when a {@link Task} is completed.
 *
 * @param <ResultT> The type returned by a successful task.
 * @see OnSuccessListener
 * @see OnFailureListener
 */
public interface OnCompleteListener<ResultT> {
  /**
   * Called when the given task is completed.
   */
  void onComplete(@NonNull Task<ResultT> task);
}
