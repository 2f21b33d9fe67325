package unnamed

/** A way into the sign-in screens whose intent data the diary records (DiaryRecorder.recordIntentData); known by its name. */
interface RoadSign {
    val name: String
}
