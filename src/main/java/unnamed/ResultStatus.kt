/*
 * Lists the outcomes an operation can report: success or one error kind.
 */
package unnamed

enum class ResultStatus {
    SUCCESS,

    SERVER_ERROR,

    NO_CONNECTIVITY,

    UNKNOWN_ERROR,

    ;
}
