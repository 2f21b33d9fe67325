package unnamed

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.ReportEvent
import com.yandex.passport.internal.report.reporters.BaseReporter
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reporter of the method diary (the record of API calls and their upload): an upload sends the
 * recorded methods, each with its arguments, as one diary.upload event.
 */
internal class DiaryReporter(eventReporter: EventReporter) : BaseReporter(eventReporter) {

    fun reportUpload(methods: List<DiaryMethodEntity>, arguments: List<DiaryArgumentEntity>) {
        val argumentsByMethod = arguments.groupBy { it.methodId }
        val body = JSONArray()
        for (method in methods) {
            val methodArguments = JSONObject()
            argumentsByMethod[method.id].orEmpty().forEach { methodArguments.put(it.name, it.value ?: JSONObject.NULL) }
            body.put(
                JSONObject()
                    .put("name", method.name)
                    .put("is_ui_method", method.isUiMethod)
                    .put("issued_at", method.issuedAt)
                    .put("arguments", methodArguments)
            )
        }
        DiaryUploadEvent.reportEvent(NameValueParam("count", methods.size.toString()), NameValueParam("methods", body.toString()))
    }

    private object DiaryUploadEvent : ReportEvent(value = "diary.upload")
}
