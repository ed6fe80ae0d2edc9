package tasks;

/**
 * Listener for both the success and the failure of a {@link Task}, used to wait for its completion.
 */
interface TaskWaiter extends OnSuccessListener<Object>, OnFailureListener {
}
