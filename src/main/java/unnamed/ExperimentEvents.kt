/*
 * Nests three event path segments under an experiments segment, each naming that parent.
 */
package unnamed

object ExperimentEvents: PathSegment(name = "experiments") {
    object UpdateSuccess: PathSegment(ExperimentEvents, "update_success")
    object UpdateError: PathSegment(ExperimentEvents, "update_error")
    object ParseError: PathSegment(ExperimentEvents, "parse_error")
}
