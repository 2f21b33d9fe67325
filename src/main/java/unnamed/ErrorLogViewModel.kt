/*
 * Holds one-shot LiveData events for loading, result and finished states, plus an in-memory list
 * of error descriptions that can be appended to, read as a copy, or replaced as a whole.
 */
package unnamed

import java.util.ArrayList

class ErrorLogViewModel : BaseViewModel2() {
    val loadingLiveData = EventLiveData<Boolean>()
    val resultLiveData = EventLiveData<ResultContainer>()

    val finishedLiveData = EventLiveData<Boolean>()
    private val errorList: MutableList<String> = mutableListOf()

    fun addError(error: AuthError) {
        errorList.add(error.description)
    }
    /**
     * Returns a fresh ArrayList, so callers cannot change the stored list through it.
     */
    fun getErrors() = ArrayList(errorList)
    /**
     * Clearing first makes this a full replacement rather than an append.
     */
    fun setErrors(list: List<String>) {
        errorList.clear()
        errorList.addAll(list)
    }

}
