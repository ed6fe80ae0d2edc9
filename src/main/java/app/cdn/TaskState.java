/*
 * Four task lifecycle states, each tied to a fixed code from 0 to 3.
 */
package app.cdn;

public enum TaskState {
    READY(0),
    RUNNING(1),
    COMPLETE(2),
    FAIL(3);

    private final int value;

    TaskState(int value) {
        this.value = value;
    }

}
