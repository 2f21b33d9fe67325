package unnamed

/** The rows of the create-poll list: the question, the options, the add-option row, a label and the settings. */
sealed class CreatePollItem {
    object Header : CreatePollItem()

    /** An option of the poll; [id] stays with it while the options are moved. */
    class Option(val id: Int, var text: String = "") : CreatePollItem()

    object AddOption : CreatePollItem()

    /** The count label under the options; null shows none. */
    class Label(val text: String?) : CreatePollItem()

    /** The poll's switches; [markedImportant] is null where the chat allows no marking. */
    class Settings(val anonymous: Boolean, val showResults: Boolean, val markedImportant: Boolean?) : CreatePollItem()
}
