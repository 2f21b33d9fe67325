package unnamed

/** Takes each result a use case's subscription hands on (GetPersonalInfoUseCase.subscribe: the stored personal info). */
fun interface InfoCallback<T> {
    fun onInfo(info: T)
}
