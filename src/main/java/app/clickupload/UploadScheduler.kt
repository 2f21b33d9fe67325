/*
 * Single-method callback that receives an event payload string to schedule.
 */
package app.clickupload

fun interface UploadScheduler {
    fun schedule(payload: String)
}
