/*
 * Wraps a task id string and packs it into a Bundle under one fixed key.
 */
package unnamed

import androidx.core.os.bundleOf

data class TaskId(val value: String) {

    fun toBundle() = bundleOf("task_id_value" to value)

    companion object
}
