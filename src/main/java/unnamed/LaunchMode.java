/*
 * Five launch modes. Their declaration order gives ordinals 0 for DEFAULT through 4 for
 * CLEAR_TASK.
 */
package unnamed;

public enum LaunchMode {
    DEFAULT,
    SINGLE_TOP,
    CLEAR_TOP,
    REPLACE,
    CLEAR_TASK
}
