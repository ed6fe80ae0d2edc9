package tasks;

/**
 * Listener called when a {@link Task} fails to complete successfully.
 *
 * @see OnCompleteListener
 */
public interface OnFailureListener {
  /**
   * Called when the given task fails with an exception.
   *
   * @param e the exception returned by the task.
   */
  void onFailure(Exception e);
}
