/*
 * Callback that receives a string value together with a ResultCode2.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(String value, ResultCode2 code);
}
