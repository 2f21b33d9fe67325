package app.events

import app.clickupload.ClickEventSerializer
import app.clickupload.Environment
import app.clickupload.Platform
import app.clickupload.QueryBuilder
import app.clickupload.UploadScheduler
import app.encoding.ValueEncoder

/**
 * A click-daemon event: its fixed fields form the path of key=value parts, its own values go into the
 * "vars" part, cut to what the length budget leaves. [send] hands the finished payload to the scheduler.
 */
abstract class ClickEvent internal constructor(
    private val uploadScheduler: UploadScheduler,
    private val projectName: String,
    private val version: String,
    private val versionFlavor: String?,
    private val platform: Platform?,
    private val deviceId: String?,
    private val clientId: String?,
    private val uuid: String?,
    private val environment: Environment?,
) {
    protected abstract val type: String

    /** The event's own values, in order. */
    protected abstract fun vars(): List<Pair<String, String>>

    fun payload(): String {
        val event = LinkedHashMap<String, String>()
        event["dtype"] = type
        event["project"] = ValueEncoder.encode(projectName)
        event["version"] = ValueEncoder.encode(version)
        versionFlavor?.let { event["flavor"] = ValueEncoder.encode(it) }
        platform?.let { event["platform"] = it.tag }
        environment?.let { event["env"] = it.tag }
        deviceId?.takeIf { it.isNotEmpty() }?.let { event["device_id"] = ValueEncoder.encode(it) }
        clientId?.takeIf { it.isNotEmpty() }?.let { event["client_id"] = ValueEncoder.encode(it) }
        uuid?.takeIf { it.isNotEmpty() }?.let { event["uuid"] = ValueEncoder.encode(it) }
        val query = QueryBuilder(event, MAX_LENGTH - VARS_KEY.length - 1)
        for ((key, value) in vars()) query.addParam(key, value)
        event[VARS_KEY] = query.toString()
        return ClickEventSerializer.buildPath(event)
    }

    fun send() {
        uploadScheduler.schedule(payload())
    }

    companion object {
        /** Length budget of the key=value parts of one event. */
        const val MAX_LENGTH = 2000
        private const val VARS_KEY = "vars"
    }
}

/** A message, with the user agent when one is known. */
class MessageEvent internal constructor(
    val message: String,
    uploadScheduler: UploadScheduler,
    projectName: String,
    version: String,
    versionFlavor: String?,
    platform: Platform?,
    deviceId: String?,
    clientId: String?,
    uuid: String?,
    environment: Environment?,
    val userAgent: String? = null,
) : ClickEvent(uploadScheduler, projectName, version, versionFlavor, platform, deviceId, clientId, uuid, environment) {
    override val type = "message"

    override fun vars(): List<Pair<String, String>> =
        listOfNotNull("message" to message, userAgent?.let { "ua" to it })
}

/** A named value with how it is to be read. */
class ValueEvent internal constructor(
    val name: String,
    val value: String,
    val paramType: app.clickupload.ParamType,
    uploadScheduler: UploadScheduler,
    projectName: String,
    version: String,
    versionFlavor: String?,
    platform: Platform?,
    deviceId: String?,
    clientId: String?,
    uuid: String?,
    environment: Environment?,
) : ClickEvent(uploadScheduler, projectName, version, versionFlavor, platform, deviceId, clientId, uuid, environment) {
    override val type = "value"

    override fun vars(): List<Pair<String, String>> =
        listOf("name" to name, "type" to paramType.tag, "value" to value)
}
