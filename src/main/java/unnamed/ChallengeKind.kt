/*
 * Builds a tree of named path segments: family at the root, challenge below it, and five leaf
 * segments, each with challenge as its parent.
 */
package unnamed

object FamilyEvent : PathSegment(name = "family") {

    object Challenge : PathSegment(FamilyEvent, "challenge") {

        object CheckState : PathSegment(Challenge, "check_state")

        object Shown : PathSegment(Challenge, "shown")

        object WebFinished : PathSegment(Challenge, "web_finished")

        object Error : PathSegment(Challenge, "error")

        object CheckAgainFailed : PathSegment(Challenge, "check_again_failed")
    }
}
