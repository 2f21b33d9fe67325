package unnamed

/**
 * The writing side of the method diary in the sign-in library's database (PassportDatabase):
 * the recorded methods (diary_method) and their arguments (diary_argument).
 */
interface DiaryMethodDao {
    /** Stores the method and answers the id of its row. */
    fun insertMethod(method: DiaryMethodEntity): Long

    /** Stores the argument and answers the id of its row. */
    fun insertArgument(argument: DiaryArgumentEntity): Long

    /** The id of the latest recorded method of that name, or null when none is recorded. */
    fun findLastMethodId(name: String): Long?
}
