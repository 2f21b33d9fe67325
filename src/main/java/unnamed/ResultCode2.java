package unnamed;

/**
 * The outcome handed to ResultCallback4 together with its value.
 */
public interface ResultCode2 {
}
